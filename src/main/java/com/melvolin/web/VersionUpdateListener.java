package com.melvolin.web;

/**
 * @ClassName: VersionUpdateListener
 * @Description: 版本更新相关的回调
 */
public interface VersionUpdateListener {

	/**
	 * @Description: 返回最新版本相关信息
	 */
	public void onSuccess(String version, String url, boolean mustUpdate);

	/**
	 * Receives a localized, ready-to-show failure message, not an exception object.
	 */
	public void onFailure(String exception);
}
