/*
 * Receives the two balances after a completed payment, or an error message.
 */
package com.melvolin.web;

public interface CompletePayListener {
	
	public abstract void onSuccess(double balance, double commuBalance);
	public abstract void onFail(String errMsg);

}
