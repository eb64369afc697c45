/*
 * Sends a password change for the current session. changePassword posts the session token, a
 * time-based request id and both passwords to the update-password endpoint, and
 * ChangePasswordResponseHandler turns the reply into listener calls. reportError builds the
 * user-facing text from a server code when no exception is given, and otherwise from the
 * exception.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordRequest extends BaseRequest {
	
	static void reportError(int retCode, Exception e, ChangePasswordListener listener) {
		Context app = CloudApp.getInstance().getApplicationContext();
		String errText;
		if (e == null) {
			// Code 2 yields the old-password message on its own; every other code is wrapped in
			// the change-password failure text, e.g. code 5 gives that text around the
			// unknown-error message.
			if (retCode == 2) {
				errText = app.getString(R.string.err_old_password);
			} else {
				String errMsg = retCode == 3 ? app.getString(R.string.err_accountinfo_validate)
						: app.getString(R.string.err_web_unkonw);
				errText = app.getString(R.string.change_password_fail, errMsg);
			}
		} else {
			String errMsg = WebErrorMessages.getErrorMessage(app, e);
			errText = app.getString(R.string.change_password_fail, errMsg);
		}
		listener.onFail(errText);
	}

	public final boolean changePassword(final String oldPassword, final String newPassword, final ChangePasswordListener listener) {
		AppLogger.debug("ChangePasswordUtil", "beginChangePassword");
		boolean runing = false;
		WebLoginRequest webLogin = WebLoginRequest.getInstance();
		// Nothing is sent while autoLogin() returns true; the method then returns false.
		if (!webLogin.autoLogin()) {
			try {
				JSONObject json = new JSONObject();
				// Milliseconds since the epoch serve as the request id, so two calls in the same
				// millisecond share one id.
				long requestId = System.currentTimeMillis();
				CloudApp cloudApp = CloudApp.getInstance();
				json.put("sessionId", cloudApp.getToken());
				json.put("requestId", requestId);
				json.put("oldPassword", oldPassword);
				json.put("newPassword", newPassword);
				runing = sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_UPDPASS), json, requestId, new ChangePasswordResponseHandler(this, listener));
			} catch (JSONException e) {
				AppLogger.errorThrowable("ChangePasswordUtil", e);
			}
		}
		return runing;
	}
}
