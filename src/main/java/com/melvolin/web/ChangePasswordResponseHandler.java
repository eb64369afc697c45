/*
 * Parses the password-change reply. A JSON retCode of 0 means success, and any other code goes to
 * ChangePasswordRequest.reportError as a server code. A null body, a missing retCode or unparsable
 * JSON are reported as exceptions instead, and transport failures arrive through onError with code
 * -1.
 */
package com.melvolin.web;

import com.melvolin.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordResponseHandler implements ResponseListener {
	
	final ChangePasswordRequest owner;
	private final ChangePasswordListener listener;

	ChangePasswordResponseHandler(ChangePasswordRequest owner, final ChangePasswordListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onError(Exception e) {
		ChangePasswordRequest.reportError(-1, e, listener);
	}
	
	@Override
	public final void onSuccess(String result) {
		AppLogger.info("ChangePasswordUtil", "onResponse");
		int retCode = -1;
		if (result == null) {
			AppLogger.debug("ChangePasswordUtil", "onResponse\t(result is null)");
	
			ChangePasswordRequest.reportError(-1, new NullResultException(), listener);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("retCode")) {
					retCode = json.getInt("retCode");
					if (retCode == 0) {
						listener.onSuccess();
					} else {
						AppLogger.warn("ChangePasswordUtil", "onResponse ( retCode = " + retCode + ")");
						ChangePasswordRequest.reportError(retCode, null, listener);
					}
				} else {
					AppLogger.error("ChangePasswordUtil", "onResponse  (no retCode)");
					ChangePasswordRequest.reportError(-1, new ErrorFormatException(), listener);
				}
			} catch (JSONException e) {
				AppLogger.error("ChangePasswordUtil", "onResponse  " + e.getClass().getName() + "(result = " + result + ")");
				// retCode may already hold the parsed value here, but because an exception is
				// passed, reportError ignores the code and uses the exception's message.
				ChangePasswordRequest.reportError(retCode, new ErrorFormatException(), listener);
			}
		}
	}
}
