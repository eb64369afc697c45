/*
 * Ends a conference on the server and reports plain success or a raw failure to a
 * StopConferenceListener. stopConference posts the given session id and conference id through a
 * StopConferenceCallback. The reply comes back to handleResponse, where retCode 0 means success.
 * Failures carry the retCode and exception unchanged, and buildStopMessage is the separate step
 * that turns them into user text.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StopConferenceRequest
 * @Description: 挂断请求
 */
public final class StopConferenceRequest extends BaseRequest {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static StopConferenceRequest instance;

	private StopConferenceRequest() {}

	/**
	 * With no exception, codes 2, 3 and 4 each select their own message and other codes get the
	 * unknown-error text; an exception is mapped by WebErrorMessages. For example, retCode 4 gives
	 * the err_conf_ended text inside the fail_stop_conference format.
	 */
	public static String buildStopMessage(int retCode, Exception ex, Context context) {
		String errMessage = null;
		if (ex == null) {
			if (retCode == 2) {
				errMessage = context.getString(R.string.err_accountinfo_validate);
			} else if (retCode == 3) {
				errMessage = context.getString(R.string.err_confid);
			} else if (retCode == 4) {
				errMessage = context.getString(R.string.err_conf_ended);
			} else {
				errMessage = context.getString(R.string.err_web_unkonw);
			}
		} else {
			errMessage = WebErrorMessages.getErrorMessage(context, ex);
		}
		return context.getString(R.string.fail_stop_conference, errMessage);
	}

	static void reportFailure(int retCode, Exception ex, StopConferenceListener callback) {
		callback.onFailure(retCode, ex);
	}

	static void handleResponse(String result, StopConferenceListener callback) {
		AppLogger.info("StopConferenceUtil", "onResponse  " + result);
		if (result == null) {
			AppLogger.debug("StopConferenceUtil", "[onResponse\tresult is null]");
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				AppLogger.error("StopConferenceUtil", "[onResponse   no retCode]");
				// A reply without retCode is treated as malformed rather than as success.
				reportFailure(-1, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode == 0) {
				callback.onSuccess();
			} else {
				AppLogger.error("StopConferenceUtil", "onResponse  ( retCode = " + retCode + " )");
				reportFailure(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("StopConferenceUtil", "onResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	public static StopConferenceRequest getInstance() {
		if (instance == null) {
			instance = new StopConferenceRequest();
		}
		return instance;
	}

	/**
	 * @Description: 发送挂断命令消息，结束会议
	 */
	public final boolean stopConference(String sessionId, int confId, StopConferenceListener callback) {
		// Unlike the account and update requests, no autoLogin check runs here, and the caller
		// supplies the sessionId.
		AppLogger.debug("StopConferenceUtil", "beginStopConference    confId = " + confId);
		JSONObject json;
		try {
			json = new JSONObject();
			long reqId = System.currentTimeMillis();
			json.put("sessionId", sessionId);
			json.put("confId", confId);
			json.put("requestId", reqId);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_DELCONF), json, reqId, new StopConferenceCallback(this, callback));
		} catch (JSONException e) {
			AppLogger.errorThrowable("StopConferenceUtil", e);
			return false;
		}
	}
}
