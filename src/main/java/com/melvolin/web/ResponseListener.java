/*
 * Receives the response body on HTTP 200, or the failure exception, which is null for a non-200
 * status.
 */
package com.melvolin.web;

public interface ResponseListener {
	
	public abstract void onSuccess(String resultText);
	public abstract void onError(Exception errObj);

}
