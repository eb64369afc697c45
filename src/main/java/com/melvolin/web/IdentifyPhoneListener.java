package com.melvolin.web;

/**
 * @ClassName: IdentifyPhoneListener
 * @Description: 手机验证
 */
public interface IdentifyPhoneListener {

	/**
	 * @Description: 验证成功
	 */
	public void onSuccess(String defaultPassword, String sessionId);

	/**
	 * Receives a localized, ready-to-show message, not a code.
	 */
	public void onFailure(String errorMessage);
}
