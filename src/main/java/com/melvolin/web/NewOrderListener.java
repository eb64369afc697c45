/*
 * Receives the requested amount with the server's order id, or an error message.
 */
package com.melvolin.web;

public interface NewOrderListener {
	
	public abstract void onSuccess(float amount, String orderId);
	public abstract void onFail(String errMsg);

}
