package com.melvolin.web;

/**
 * Result of asking for a password-reset SMS code.
 */
public interface GetCodeForgetListener {
	public void onSuccess();

	/**
	 * retCode is -1 when no retCode could be read. ex is null only for a nonzero server retCode.
	 */
	public void onFailure(int retCode, Exception ex);
}
