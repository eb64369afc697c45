/*
 * Requests the password-reset SMS code and turns the reply into GetCodeForgetListener calls.
 * requestCode posts the mobile number and a time-based requestId. GetCodeForgetResponseHandler
 * routes the transport result to handleResponse or reportFailure. Every failure passes through
 * reportFailure, so it is logged before the listener hears it.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the SMS code that resets a forgotten password; the counterpart of CommitMobileRequest.
 */
public final class GetCodeForgetRequest extends BaseRequest {

	/**
	 * Same texts as the register request: firstStep picks the commit or identify-code template.
	 */
	public static String buildMessage(boolean firstStep, int retCode, Exception ex, Context context) {
		return CommitMobileRequest.buildCommitMessage(firstStep, retCode, ex, context);
	}

	static void reportFailure(int retCode, Exception ex, GetCodeForgetListener callback) {
		AppLogger.warn("GetCodeForgetUtil", "onExeption  (retCode = " + retCode + (ex == null ? "" : "   Exception = " + ex.getClass().getName()) + ")");
		callback.onFailure(retCode, ex);
	}

	static void handleResponse(String result, GetCodeForgetListener callback) {
		if (result == null) {
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		// retCode stays -1 until it is read, so a missing retCode or unparsable JSON reports -1.
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				reportFailure(retCode, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			// Only 0 counts as success. Any other code is passed on with a null exception, so
			// retCode 5 gives onFailure(5, null).
			if (retCode == 0) {
				callback.onSuccess();
			} else {
				reportFailure(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("GetCodeForgetUtil", "onResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	public final boolean requestCode(String mobile, GetCodeForgetListener callback) {
		AppLogger.debug("GetCodeForgetUtil", "beginGetCode  (mobile = " + mobile + ")");
		try {
			JSONObject json = new JSONObject();
			// The current time in milliseconds is the requestId, both in the body and for
			// sendJsonPost.
			long reqId = System.currentTimeMillis();
			json.put("mobile", mobile);
			json.put("requestId", reqId);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_GETRSTKEY), json, reqId, new GetCodeForgetResponseHandler(callback));
		} catch (JSONException e) {
			AppLogger.errorThrowable("GetCodeForgetUtil", e);
			return false;
		}
	}
}
