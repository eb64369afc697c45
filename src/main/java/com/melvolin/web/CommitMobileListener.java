package com.melvolin.web;

/**
 * @ClassName: CommitMobileListener
 * @Description: 提交手机号是否已注册的回调
 */
public interface CommitMobileListener {

	/**
	 * @Description: 提交成功，返回手机号是否已注册
	 */
	public void onSuccess(boolean isRegistered);

	/**
	 * retCode is -1 when no retCode could be read. ex is null only when the server returned a
	 * nonzero retCode.
	 */
	public void onFailure(int retCode, Exception ex);
}
