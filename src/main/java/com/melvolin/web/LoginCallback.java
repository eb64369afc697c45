/*
 * Receives a failure code with an optional exception, or the new session id after a login.
 */
package com.melvolin.web;

public interface LoginCallback {
	public abstract void onLoginFail(int retCode, Exception e);
	public abstract void onLoginSuccess(String sessionId);

}
