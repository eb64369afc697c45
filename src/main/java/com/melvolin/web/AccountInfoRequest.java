/*
 * Fetches the account's balance details from the server and turns the JSON reply into an
 * AccountInfo or a localized failure text. fetchAccountInfo first lets WebLoginRequest.autoLogin
 * cancel the call when no session is open. It then posts the session token and a time-based
 * request id through an AccountInfoResponseHandler. The reply returns to handleResponse, which
 * either fills an AccountInfo and calls onAccountInfo or goes through reportError to onFail.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.model.AccountInfo;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AccountInfoRequest
 * @Description: 查询余额
 */
public final class AccountInfoRequest extends BaseRequest {
	
	/**
	 * Builds the failure text passed to onFail. An exception wins and is mapped by
	 * WebErrorMessages; otherwise retCode 2 gets its own message and every other code gets the
	 * unknown-error text. The result is wrapped in the fail_selecting_account_info format.
	 */
	static void reportError(int retCode, Exception ex, AccountInfoListener callback) {
		Context context = CloudApp.getInstance().getApplicationContext();
		String errMessage = null;
		if (ex == null) {
			if (retCode == 2) {
				errMessage = context.getString(R.string.err_accountinfo_validate);
			} else {
				errMessage = context.getString(R.string.err_web_unkonw);
			}
		} else {
			errMessage = WebErrorMessages.getErrorMessage(context, ex);
		}
		String methodFailed = context.getString(R.string.fail_selecting_account_info, errMessage);
		callback.onFail(methodFailed);
	}

	static void handleResponse(String result, AccountInfoListener callback) {
		AppLogger.info("AccountInfoUtil", "onResponse");
		if (result == null) {
			AppLogger.debug("AccountInfoUtil", "onResponse\tresult is null");
			reportError(-1, new NullResultException(), callback);
			return;
		}
		// Stays -1 until getInt succeeds, so a JSONException from unparseable text reports -1. One
		// from a bad field, such as {"retCode":0,"accountBalance":"x"}, reports 0. Either way the
		// ErrorFormatException decides the message.
		int retCode = -1;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				AppLogger.error("AccountInfoUtil", "onResponse   no retCode");
				reportError(retCode, new ErrorFormatException(), callback);
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode == 0) {
				// Fields missing from the reply keep the AccountInfo defaults.
				AccountInfo info = new AccountInfo();
				if (jsonResult.has("accountBalance")) {
					info.accountBalance = jsonResult.getDouble("accountBalance");
				}
				if (jsonResult.has("commuBalance")) {
					info.commuBalance = jsonResult.getLong("commuBalance");
				}
				if (jsonResult.has("setExpirationTime")) {
					info.expirationTime = jsonResult.getLong("setExpirationTime");
				}
				if (jsonResult.has("charges")) {
					info.charges = jsonResult.getDouble("charges");
				}
				callback.onAccountInfo(info);
			} else {
				AppLogger.warn("AccountInfoUtil", "onResponse (retCode = " + retCode + ")");
				reportError(retCode, null, callback);
			}
		} catch (JSONException e) {
			AppLogger.error("AccountInfoUtil",
					"onResponse  " + e.getClass().getName() + "(result = " + result + ")");
			reportError(retCode, new ErrorFormatException(), callback);
		}
	}

	public final boolean fetchAccountInfo(AccountInfoListener callback) {
		AppLogger.debug("AccountInfoUtil", "beginGetAccounfInfo");
		// 自动登录检查
		WebLoginRequest webLoginUtil = WebLoginRequest.getInstance();
		// autoLogin returns true when no session is open, after it has either started a relogin or
		// logged out, so this request is skipped and false is returned.
		if (webLoginUtil.autoLogin())
			return false;
		JSONObject json;
		try {
			json = new JSONObject();
			long reqId = System.currentTimeMillis();
			json.put("sessionId", CloudApp.getInstance().getToken());
			json.put("requestId", reqId);
			ResponseListener listener = new AccountInfoResponseHandler(this, callback);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_GETACCINFO), json, reqId, listener);
		} catch (JSONException e) {
			AppLogger.errorThrowable("AccountInfoUtil", e);
			return false;
		}
	}
}
