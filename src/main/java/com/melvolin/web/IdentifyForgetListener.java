package com.melvolin.web;

/**
 * Result of checking a password-reset SMS code.
 */
public interface IdentifyForgetListener {
	public void onSuccess(String newPassword, String sessionId);

	/**
	 * Receives a localized, ready-to-show message, not a code.
	 */
	public void onFail(String errorMessage);
}
