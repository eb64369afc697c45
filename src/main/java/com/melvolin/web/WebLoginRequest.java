/*
 * Logs in with account and password, stores what the server returns in CloudApp, and can log in
 * again automatically from saved credentials. login saves the credentials and posts them through a
 * LoginResponseHandler. handleLoginResponse parses the reply and sets the user id, log config and
 * session token before notifying the LoginCallback. autoLogin is the gate that other requests call
 * first: it does nothing when a session exists and otherwise starts a relogin or logs out.
 */
package com.melvolin.web;

import android.content.Context;
import android.widget.Toast;

import com.melvolin.conference.AppConfig;
import com.melvolin.log.AppLogger;
import com.melvolin.log.LogReportConfig;
import com.melvolin.main.CloudApp;
import com.melvolin.main.NotificationHelper;
import com.melvolin.model.ToastUtil;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: WebLoginRequest
 * @Description: Web登录相关
 */
public final class WebLoginRequest extends BaseRequest {

	private static WebLoginRequest instance;
	/**
	 * Shared callback that autoLogin passes to login, so every automatic relogin reports to the
	 * same AutoLoginCallback bound to this instance.
	 */
	private LoginCallback listener = new AutoLoginCallback(this);

	private WebLoginRequest() {}

	/**
	 * With no exception, codes 2 and 3 select their own messages and other codes get the
	 * unknown-error text. The result is wrapped in the fail_web_login format.
	 */
	public static String buildLoginMessage(int retCode, Exception ex, Context context) {
		String errMessage = null;
		if (ex == null) {
			if (retCode == 2) {
				errMessage = context.getString(R.string.err_unexist_acount);
			} else if (retCode == 3) {
				errMessage = context.getString(R.string.err_password);
			} else {
				errMessage = context.getString(R.string.err_web_unkonw);
			}
		} else {
			errMessage = WebErrorMessages.getErrorMessage(context, ex);
		}
		return context.getString(R.string.fail_web_login, errMessage);
	}

	static void handleLoginResponse(String result, LoginCallback listener) {
		AppLogger.debug("WebLoginUtil", "onLoginResponse ");
		if (result == null) {
			listener.onLoginFail(-1, new NullResultException());
			return;
		}
		int retCode = -1;
		// accessToken may stay null and is passed to onLoginSuccess as read.
		String accessToken = null;
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!jsonResult.has("retCode")) {
				listener.onLoginFail(-1, new ErrorFormatException());
				return;
			}
			retCode = jsonResult.getInt("retCode");
			if (retCode == 0) {
				if (jsonResult.has("phone")) {
					// 格式化的手机号
					String phone = PhoneFormatter.format(jsonResult.getString("phone"));
					CloudApp.getInstance().setUserId(phone);
				}
				if (jsonResult.has("accessToken")) {
					accessToken = jsonResult.getString("accessToken");
				}
				// A missing logCfg is only logged and does not fail the login.
				if (jsonResult.has("logCfg")) {
					String logCfg = jsonResult.getString("logCfg");
					LogReportConfig.getInstance().parseConfig(logCfg);
				} else {
					AppLogger.error("WebLoginUtil", "no logCfg  back");
				}
				// setToken runs before onLoginSuccess, so when the listener runs the stored token
				// is already the new sessionId.
				if (jsonResult.has("sessionId")) {
					CloudApp.getInstance().setToken(jsonResult.getString("sessionId"));
					listener.onLoginSuccess(accessToken);
				}
			} else {
				AppLogger.warn("WebLoginUtil", "onLoginResponse (retCode = " + retCode + ")");
				listener.onLoginFail(retCode, null);
			}
		} catch (JSONException e) {
			AppLogger.error("WebLoginUtil", "onLoginResponse  " + e.getClass().getName() + "(result = " + result + ")");
			listener.onLoginFail(retCode, new ErrorFormatException());
		}
	}

	public static WebLoginRequest getInstance() {
		if (instance == null) {
			instance = new WebLoginRequest();
		}
		return instance;
	}

	/**
	 * @Description: 登录，callback用于接收登录结果
	 */
	public final boolean login(String account, String password, LoginCallback callback) {
		// The credentials are stored in CloudApp before the request goes out, and autoLogin later
		// reads them from there.
		NotificationHelper.cancelNotification();
		CloudApp.getInstance().setAccount(account);
		CloudApp.getInstance().setPassword(password);
		AppLogger.info("WebLoginUtil", "beginLogin  (account = " + account + ")");
		JSONObject json;
		try {
			json = new JSONObject();
			long reqId = System.currentTimeMillis();
			json.put("account", account);
			json.put("password", password);
			json.put("oemkey", AppConfig.oemKey);
			json.put("requestId", reqId);
			return sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_LOGIN), json, reqId, new LoginResponseHandler(this, callback));
		} catch (JSONException e) {
			AppLogger.error("WebLoginUtil", "beginLogin  fail(" + e.getClass().getName() + ")");
		}
		return false;
	}

	/**
	 * @Description: 重新登录
	 */
	public final boolean autoLogin() {
		// Returns false only when already logged in. Otherwise it returns true whether a relogin
		// request was sent or the user was logged out, so callers such as fetchAccountInfo and
		// checkUpdate must skip their request on true.
		if (!CloudApp.getInstance().isLoggedIn()) {
			WebLoginRequest util = WebLoginRequest.getInstance();
			AppLogger.info("WebLoginUtil", "reLogin");
			if (CloudApp.getInstance().hasSavedCredentials()) {
				String account = CloudApp.getInstance().getAccount();
				String password = CloudApp.getInstance().getPassword();
				if (util.login(account, password, listener)) {
					ToastUtil.showToast(R.string.auto_login_prompt_logining, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.showToast(R.string.auto_login_prompt, Toast.LENGTH_SHORT);
					CloudApp.getInstance().logout();
				}
			} else {
				ToastUtil.showToast(R.string.auto_login_prompt, Toast.LENGTH_SHORT);
				CloudApp.getInstance().logout();
			}
			return true;
		} else {
			return false;
		}
	}
}
