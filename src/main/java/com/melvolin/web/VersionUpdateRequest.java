/*
 * Asks the server for update information for the installed version and reports the version, a url
 * and a must-update flag, or a localized failure text. checkUpdate first lets
 * WebLoginRequest.autoLogin cancel the call when no session is open. It then posts the token,
 * oemKey and installed version code through a VersionUpdateCallback. handleResponse reads the
 * nested version info, and reportFailure formats every failure for
 * VersionUpdateListener.onFailure.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.conference.AppConfig;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: VersionUpdateRequest
 * @Description: 版本更新相关
 */
public final class VersionUpdateRequest extends BaseRequest {

	private static VersionUpdateRequest instance;

	private VersionUpdateRequest() {}

	/**
	 * Codes 2, 3 and 4 without an exception each have their own message, and other codes get the
	 * unknown-error text. The result is wrapped in the update_check_fail format before onFailure.
	 */
	static void reportFailure(int retCode, Exception ex, VersionUpdateListener callback) {
		Context context = CloudApp.getInstance().getApplicationContext();
		String errMessage = null;
		if (ex == null) {
			if (retCode == 2) {
				errMessage = context.getString(R.string.err_accountinfo_validate);
			} else if (retCode == 3) {
				errMessage = context.getString(R.string.err_name);
			} else if (retCode == 4) {
				errMessage = context.getString(R.string.err_versoncode);
			} else {
				errMessage = context.getString(R.string.err_web_unkonw);
			}
		} else {
			errMessage = WebErrorMessages.getErrorMessage(context, ex);
		}
		String result = context.getString(R.string.update_check_fail, errMessage);
		callback.onFailure(result);
	}

	static void handleResponse(String result, VersionUpdateListener callback) {
		AppLogger.info("VersionUpdateUtil", "onCheckResponse     " + result);
		int retCode = -1;
		// The installed version code is the fallback, so a versionInfo with no version key reports
		// the running version. url stays null and mustUpdate stays false when their keys are
		// missing.
		String guest_versioncode = DialogHelper.getVersionCode(CloudApp.getInstance().getApplicationContext());
		String version = guest_versioncode;
		String url = null;
		boolean mustUpdate = false;
		if (result == null) {
			AppLogger.error("VersionUpdateUtil", "onResponse(result is null)");
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				AppLogger.error("VersionUpdateUtil", "onCheckResponse  (no retCode)");
				reportFailure(-1, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode == 0) {
				if (jsonResult.has("versionInfo")) {
					// versionInfo is read as a string and parsed as a second JSON object. If that
					// text is not valid JSON, the JSONException path reports retCode 0 with an
					// ErrorFormatException.
					String versionInfo = jsonResult.getString("versionInfo");
					JSONObject updateInfo = new JSONObject(versionInfo);
					if (updateInfo.has("version"))
						version = updateInfo.getString("version");
					if (updateInfo.has("url"))
						url = updateInfo.getString("url");
					if (updateInfo.has("mustUpdate"))
						mustUpdate = updateInfo.getBoolean("mustUpdate");
					callback.onSuccess(version, url, mustUpdate);
				} else {
					AppLogger.error("VersionUpdateUtil", "onCheckResponse   no versionInfo");
					reportFailure(retCode, new ErrorFormatException(), callback);
				}
			} else {
				AppLogger.warn("VersionUpdateUtil", "onCheckResponse ( retCode = " + retCode + ")");
				reportFailure(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("VersionUpdateUtil",
					"onCheckResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	public static VersionUpdateRequest getInstance() {
		if (instance == null) {
			instance = new VersionUpdateRequest();
		}
		return instance;
	}

	/**
	 * @Description: 发送检查版本更新请求
	 */
	public final boolean checkUpdate(VersionUpdateListener callback) {
		// 自动登录检查
		WebLoginRequest webLoginUtil = WebLoginRequest.getInstance();
		// A true result means no session was open, so the check is skipped and false is returned.
		if (webLoginUtil.autoLogin())
			return false;
		JSONObject json;
		try {
			Context context = CloudApp.getInstance().getApplicationContext();
			json = new JSONObject();
			long reqId = System.currentTimeMillis();
			json.put("sessionId", CloudApp.getInstance().getToken());
			json.put("requestId", reqId);
			// The terminal name is a fixed literal sent with every check.
			json.put("termName", "android_pstn");
			json.put("oemKey", AppConfig.oemKey);
			json.put("versionCode", DialogHelper.getVersionCode(context));
			ResponseListener listener = new VersionUpdateCallback(this, callback);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_UPGRADE), json, reqId, listener);
		} catch (JSONException e) {
			AppLogger.errorThrowable("VersionUpdateUtil", e);
			return false;
		}
	}
}
