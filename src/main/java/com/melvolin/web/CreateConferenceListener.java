/*
 * Receives the server's success code, or an error message.
 */
package com.melvolin.web;

public interface CreateConferenceListener {
	
	public abstract void onSuccess(int retCode);
	public abstract void onFail(String errMsg);

}
