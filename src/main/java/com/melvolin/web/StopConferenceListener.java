package com.melvolin.web;

/**
 * @ClassName: StopConferenceListener
 * @Description: 挂断会议的回调
 */
public interface StopConferenceListener {
	public void onSuccess();

	/**
	 * retCode is -1 when no retCode could be read. ex is null only for a nonzero server retCode.
	 */
	public void onFailure(int retCode, Exception ex);
}
