/*
 * Asks the server to create a conference hosted by a given phone number. createConference posts
 * the session token, the host number, a time-based request id and a fixed createType of 1, and
 * CreateConferenceResponseHandler handles the reply. reportError maps server codes 1 and 3 through
 * 7 to specific messages and wraps them, or an exception's message, in the create-conference
 * failure text.
 */
package com.melvolin.web;

import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateConferenceRequest extends BaseRequest {
	
	static void reportError(int retCode, Exception e, CreateConferenceListener listener) {
		String errMsg;
		String createErr;
		Context app = CloudApp.getInstance().getApplicationContext();
		if (e == null) {
			// Any code outside 1 and 3 to 7, such as 2 or -1, falls through to the unknown-error
			// text.
			switch (retCode) {
				case 1:
					errMsg = app.getString(R.string.err_accountinfo_validate);
					break;
				case 7:
					errMsg = app.getString(R.string.err_conf_nohost);
					break;
				case 5:
					errMsg = app.getString(R.string.err_conf_began);
					break;
				case 6:
					errMsg = app.getString(R.string.err_conf_host);
					break;
				case 3:
					errMsg = app.getString(R.string.err_conf_theme);
					break;
				case 4:
					errMsg = app.getString(R.string.err_conf_time);
					break;
				default:
					errMsg = app.getString(R.string.err_web_unkonw);
			}
		} else {
			errMsg = WebErrorMessages.getErrorMessage(app, e);
		}
		createErr = app.getString(R.string.fail_create_conference, errMsg);
		listener.onFail(createErr);
	}
	
	public final boolean createConference(String hostPhone, CreateConferenceListener listener) {
		// The host number is written to the debug log.
		AppLogger.debug("CreateConferenceUtil", "beginCreateConference   (hostPhone = " + hostPhone + ")");
		boolean runing = false;
		WebLoginRequest webLogin = WebLoginRequest.getInstance();
		// While autoLogin() returns true, no request is built and false is returned.
		if (!webLogin.autoLogin()) {
			try {
				JSONObject json = new JSONObject();
				long requestId = System.currentTimeMillis();
				CloudApp cloudApp = CloudApp.getInstance();
				json.put("sessionId", cloudApp.getToken());
				json.put("hostNum", hostPhone);
				json.put("requestId", requestId);
				json.put("createType", 1);
				runing = sendJsonPost(ServerUrls.apiPath(ServerUrls.SERVER_CONF), json, requestId, new CreateConferenceResponseHandler(this, listener));
			} catch (JSONException e) {
				AppLogger.errorThrowable("CreateConferenceUtil", e);
			}
		}
		return runing;
	}
}
