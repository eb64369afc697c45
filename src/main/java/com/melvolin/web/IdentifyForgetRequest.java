/*
 * Verifies a password-reset SMS code. identifyPhone posts the mobile number, the code and a
 * time-based requestId, and IdentifyForgetResponseHandler feeds the reply to handleResponse.
 * reportFailure turns every failure into one localized message for the listener. Unlike
 * GetCodeForgetRequest, failures reach the listener as text, built from CloudApp's application
 * context.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the password-reset SMS code; the server answers with a new random password and a session.
 * The counterpart of IdentifyPhoneRequest.
 */
public final class IdentifyForgetRequest extends BaseRequest {

	/**
	 * retCode 3 (wrong code) gets its own message; every other outcome is wrapped.
	 */
	static void reportFailure(int retCode, Exception ex, IdentifyForgetListener callback) {
		// The application context comes from CloudApp, so messages can be built without a caller
		// context.
		Context context = CloudApp.getInstance().getApplicationContext();
		String errMsg;
		if (ex == null && retCode == 3) {
			errMsg = context.getString(R.string.err_identify_code);
		} else {
			// An exception is mapped by WebErrorMessages. A bare code picks
			// err_accountinfo_validate for 2 and err_web_unkonw for anything else, so retCode 7
			// gives the unknown-error text.
			String errInfo = ex != null ? WebErrorMessages.getErrorMessage(context, ex)
					: context.getString(retCode == 2 ? R.string.err_accountinfo_validate : R.string.err_web_unkonw);
			// The detail is wrapped in identify_mobile_error, while the wrong-code case is shown
			// on its own.
			errMsg = context.getString(R.string.identify_mobile_error, errInfo);
		}
		callback.onFail(errMsg);
	}

	/**
	 * Success needs both password and sessionId; without either it is a format error.
	 */
	static void handleResponse(String result, IdentifyForgetListener callback) {
		AppLogger.debug("IdentifyForgetUtil", "onResponse");
		if (result == null) {
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		// retCode stays -1 until it is parsed. After that, a format error carries the parsed
		// value, so a reply of 0 without a password reports 0.
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				reportFailure(-1, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode != 0) {
				AppLogger.warn("IdentifyForgetUtil", "onResponse ( retCode = " + retCode + ")");
				reportFailure(retCode, null, callback);
			} else if (jsonResult.has("password") && jsonResult.has("sessionId")) {
				callback.onSuccess(jsonResult.getString("password"), jsonResult.getString("sessionId"));
			} else {
				AppLogger.error("IdentifyForgetUtil", "onResponse  (incomplete result)");
				reportFailure(retCode, new ErrorFormatException(), callback);
			}
		} catch (JSONException e) {
			AppLogger.error("IdentifyForgetUtil", "onResponse  " + e.getClass().getName());
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	public final boolean identifyPhone(String mobile, String identifyCode, IdentifyForgetListener callback) {
		AppLogger.debug("IdentifyForgetUtil", "beginIdentifyPhone");
		try {
			JSONObject json = new JSONObject();
			// The current time in milliseconds serves as requestId in the body and for
			// sendJsonPost.
			long reqId = System.currentTimeMillis();
			json.put("mobile", mobile);
			json.put("identifyCode", identifyCode);
			json.put("requestId", reqId);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_RESETPWD), json, reqId, new IdentifyForgetResponseHandler(callback));
		} catch (JSONException e) {
			AppLogger.errorThrowable("IdentifyForgetUtil", e);
			return false;
		}
	}
}
