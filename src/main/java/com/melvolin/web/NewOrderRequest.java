/*
 * Creates a recharge order for an amount. createOrder posts the session token, a time-based
 * request id and the amount, and passes the amount to NewOrderResponseHandler so the success
 * callback can return it alongside the server's order id. reportError maps code 2 to the
 * account-validation message and every other code to the unknown-error text, or uses the
 * exception's message, inside the new-order failure text.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewOrderRequest extends BaseRequest {
	
	static void reportError(int retCode, Exception e, NewOrderListener listener) {
		String errMsg;
		String payErr;
		Context app = CloudApp.getInstance().getApplicationContext();
		if (e == null) {
			switch (retCode) {
				case 2:
					errMsg = app.getString(R.string.err_accountinfo_validate);
					break;
				default:
					errMsg = app.getString(R.string.err_web_unkonw);
			}
		} else {
			errMsg = WebErrorMessages.getErrorMessage(app, e);
		}
		payErr = app.getString(R.string.fail_new_order, errMsg);
		listener.onFail(payErr);
	}

	public final boolean createOrder(float amount, NewOrderListener listener) {
		boolean runing = false;
		WebLoginRequest webLogin = WebLoginRequest.getInstance();
		// No request is made while autoLogin() returns true; false is then returned.
		if (!webLogin.autoLogin()) {
			try {
				JSONObject json = new JSONObject();
				long requestId = System.currentTimeMillis();
				CloudApp cloudApp = CloudApp.getInstance();
				json.put("sessionId", cloudApp.getToken());
				json.put("requestId", requestId);
				json.put("amount", amount);
				runing = sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_NEWORDER), json, requestId, new NewOrderResponseHandler(this, amount, listener));
			} catch (JSONException e) {
				AppLogger.errorThrowable("NewOrderUtil", e);
			}
		}
		return runing;
	}
}
