/*
 * Receives either plain success or a ready-to-show error message from a password change.
 */
package com.melvolin.web;

public interface ChangePasswordListener {
	
	public abstract void onSuccess();
	public abstract void onFail(String errMsg);

}
