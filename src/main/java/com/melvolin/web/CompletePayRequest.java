/*
 * Reports a finished payment order to the server. completeOrder copies the order id, seller, trade
 * number and buyer from a RechargeInfo into a JSON POST, together with the session token and a
 * time-based request id. CompletePayResponseHandler parses the reply, and reportError wraps either
 * a server-code message or an exception message in the complete-order failure text.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.recharge.RechargeInfo;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompletePayRequest extends BaseRequest {
	
	static void reportError(int retCode, Exception e, CompletePayListener listener) {
		String errMsg;
		String payErr;
		Context app = CloudApp.getInstance().getApplicationContext();
		if (e == null) {
			// This mapping differs from the other requests: 2 selects the account-validation
			// message and 3 the order-id message, while every other code, including -1, maps to
			// the unknown-error text.
			switch (retCode) {
				case 2:
					errMsg = app.getString(R.string.err_accountinfo_validate);
					break;
				case 3:
					errMsg = app.getString(R.string.err_order_id);
					break;
				default:
					errMsg = app.getString(R.string.err_web_unkonw);
			}
		} else {
			errMsg = WebErrorMessages.getErrorMessage(app, e);
		}
		payErr = app.getString(R.string.fail_complete_order, errMsg);
		listener.onFail(payErr);
	}

	public final boolean completeOrder(RechargeInfo order, CompletePayListener listener) {
		AppLogger.debug("CompletePayUtil", "beginCompleteOrder");
		boolean runing = false;
		WebLoginRequest webLogin = WebLoginRequest.getInstance();
		// While autoLogin() returns true, nothing is sent and false is returned.
		if (!webLogin.autoLogin()) {
			try {
				JSONObject json = new JSONObject();
				long requestId = System.currentTimeMillis();
				CloudApp cloudApp = CloudApp.getInstance();
				json.put("sessionId", cloudApp.getToken());
				json.put("requestId", requestId);
				json.put("orderId", order.orderId);
				json.put("seller", order.seller);
				json.put("tradeNo", order.tradeNo);
				json.put("buyer", order.buyer);
				runing = sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_COMPLETEORDER), json, requestId, new CompletePayResponseHandler(this, listener));
			} catch (JSONException e) {
				AppLogger.errorThrowable("CompletePayUtil", e);
			}
		}
		return runing;
	}
}
