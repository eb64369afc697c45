/*
 * Submits a mobile number and reports to a CommitMobileListener whether it is already registered.
 * commitMobile posts the number with a time-based request id and a CommitMobileCallback, and the
 * reply comes back to handleResponse, which parses retCode and isRegistered. Any failure passes
 * through reportFailure, which logs and hands the raw retCode and exception on. buildCommitMessage
 * is the separate step that turns those into user text.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CommitMobileRequest
 * @Description: 提交手机号是否已注册
 */
public final class CommitMobileRequest extends BaseRequest {

	/**
	 * retCode 2 without an exception returns err_mobile_number as it is. Every other case puts the
	 * mapped or unknown-error text into a format chosen by isMobilePhone: commit_mobile_error when
	 * true and get_identify_code_fail otherwise.
	 */
	public static String buildCommitMessage(boolean isMobilePhone, int retCode, Exception ex, Context context) {
		String errMessage = null;
		if (ex == null) {
			if (retCode == 2) {
				return context.getString(R.string.err_mobile_number);
			} else {
				errMessage = context.getString(R.string.err_web_unkonw);
			}
		} else {
			errMessage = WebErrorMessages.getErrorMessage(context, ex);
		}
		if (isMobilePhone) {
			return context.getString(R.string.commit_mobile_error, errMessage);
		} else { return context.getString(R.string.get_identify_code_fail, errMessage); }
	}

	static void reportFailure(int retCode, Exception ex, CommitMobileListener callback) {
		// The log line reads like "onExeption  (retCode = -1   Exception =
		// java.net.SocketException)", and the exception part is left out when ex is null.
		StringBuffer log = new StringBuffer();
		log.append("onExeption  (retCode = ").append(retCode);
		if (ex != null) {
			log.append("   Exception = ").append(ex.getClass().getName());
		}
		log.append(")");
		AppLogger.warn("RegisterCommitMobileUtil", log.toString());
		callback.onFailure(retCode, ex);
	}

	static void handleResponse(String result, CommitMobileListener callback) {
		if (result == null) {
			AppLogger.debug("RegisterCommitMobileUtil", "onResponse\t(result is null)");
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				AppLogger.error("RegisterCommitMobileUtil", "onResponse  (no retCode)");
				reportFailure(retCode, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			// A zero retCode without isRegistered counts as malformed and fails with retCode 0 and
			// an ErrorFormatException.
			if (retCode == 0) {
				if (jsonResult.has("isRegistered")) {
					boolean isRegistered = jsonResult.getBoolean("isRegistered");
					callback.onSuccess(isRegistered);
					AppLogger.info("RegisterCommitMobileUtil", "onCommitSuccess  (isRegistered = " + isRegistered + ")");
				} else {
					AppLogger.error("RegisterCommitMobileUtil", "onResponse  (result = " + result + ")");
					reportFailure(retCode, new ErrorFormatException(), callback);
				}
			} else {// 提交失败
				AppLogger.warn("RegisterCommitMobileUtil", "onResponse ( retCode = " + retCode + ")");
				reportFailure(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("RegisterCommitMobileUtil",
					"onResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	/**
	 * @Description: 发送提交手机号
	 */
	public final boolean commitMobile(String mobile, CommitMobileListener callback) {
		AppLogger.debug("RegisterCommitMobileUtil", "beginCommitmobile  (mobile = " + mobile + ")");
		JSONObject json;
		try {
			json = new JSONObject();
			// The same millisecond value goes into the body and to sendJsonPost.
			long reqId = System.currentTimeMillis();
			json.put("mobile", mobile);
			json.put("requestId", reqId);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_GETREGKEY), json, reqId, new CommitMobileCallback(this, callback));
		} catch (JSONException e) {
			AppLogger.errorThrowable("RegisterCommitMobileUtil", e);
			return false;
		}
	}
}
