/*
 * Sends a mobile number with its verification code to the registration endpoint and reports either
 * the returned default password and session id or a localized error text. identifyPhone builds the
 * body and an IdentifyPhoneCallback, and the reply reaches handleResponse for parsing. Each
 * failure path ends in reportFailure, which turns a retCode or exception into the single string
 * that IdentifyPhoneListener.onFailure takes.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.conference.AppConfig;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;
import com.common.util.SourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: IdentifyPhoneRequest
 * @Description: 给手机发验证短信,注册测试帐号或者验证手机
 */
public final class IdentifyPhoneRequest extends BaseRequest {
	
	
	/**
	 * Codes only matter when ex is null: 2 and unknown codes are wrapped in the
	 * identify_mobile_error format, while 3 yields err_identify_code on its own. With an exception
	 * the WebErrorMessages text is wrapped, so a SocketTimeoutException reads as the timeout
	 * message inside that format.
	 */
	static void reportFailure(int retCode, Exception ex, IdentifyPhoneListener callback) {
		Context context = CloudApp.getInstance().getApplicationContext();
		String errInfo = null;
		String errMsg = null;
		if (ex == null) {
			if (retCode == 2) {
				errInfo = context.getString(R.string.err_accountinfo_validate);
				errMsg = context.getString(R.string.identify_mobile_error, errInfo);
			} else if (retCode == 3) {
				//验证码错误
				errMsg = context.getString(R.string.err_identify_code);
			} else {
				errInfo = context.getString(R.string.err_web_unkonw);
				errMsg = context.getString(R.string.identify_mobile_error, errInfo);
			} 
		} else {
			errInfo = WebErrorMessages.getErrorMessage(context, ex);
			errMsg = context.getString(R.string.identify_mobile_error, errInfo);
		}
		callback.onFailure(errMsg);
	}

	static void handleResponse(String result, IdentifyPhoneListener callback) {
		// 返回内容含会话和默认密码，不写入日志
		AppLogger.debug("IdentifyPhoneUtil", "onResponse");
		if (result == null) {
			AppLogger.debug("IdentifyPhoneUtil", "onResponse\tresult is null");
			reportFailure(-1, new NullResultException(), callback);
			return;
		}
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				AppLogger.error("IdentifyPhoneUtil", "onResponse   no retCode");
				reportFailure(-1, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode == 0) {
				// Both start as null so that a missing key can be detected below.
				String sessionId = null, defaultPassword = null;
				if (jsonResult.has("sessionId")) {
					sessionId = jsonResult.getString("sessionId");
				}
				if (jsonResult.has("defaultPassword")) {
					defaultPassword = jsonResult.getString("defaultPassword");
				}
				if (jsonResult.has("hasGrant")) {
					"true".equals(jsonResult.getString("hasGrant"));
				}
				// Success needs both values. A reply like {"retCode":0,"sessionId":"s"} fails with
				// retCode 0 and an ErrorFormatException, which reportFailure maps to the
				// wrong-format text.
				if (defaultPassword == null || sessionId == null) {
					AppLogger.error("IdentifyPhoneUtil", "onResponse  (incomplete result)");
					reportFailure(retCode, new ErrorFormatException(), callback);
				} else {
					callback.onSuccess(defaultPassword, sessionId);
				}
			} else {
				AppLogger.warn("IdentifyPhoneUtil", "onResponse ( retCode = " + retCode + ")");
				reportFailure(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("IdentifyPhoneUtil",
					"onResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportFailure(retCode, new ErrorFormatException(), callback);
		}
	}

	/**
	 * @Description: 发送手机号
	 */
	public final boolean identifyPhone(String mobile, String identifyCode, IdentifyPhoneListener callback) {
		AppLogger.debug("IdentifyPhoneUtil", "beginIdentifyPhone");
		JSONObject json;
		try {
			json = new JSONObject();
			long reqId = System.currentTimeMillis();
			json.put("mobile", mobile);
			json.put("identifyCode", identifyCode);
			json.put("requestId", reqId);
			// Besides mobile and code, the body carries the request id, the SourceProvider source,
			// the configured oemKey and a fixed regMode of 1.
			json.put("source", SourceProvider.getSource());
			json.put("oemKey", AppConfig.oemKey);
			json.put("regMode",1);//注册模式
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_REG), json, reqId, new IdentifyPhoneCallback(this, callback));
		} catch (JSONException e) {
			AppLogger.errorThrowable("IdentifyPhoneUtil", e);
			return false;
		}

	}
}
