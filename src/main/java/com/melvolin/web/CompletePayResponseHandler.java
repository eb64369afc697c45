/*
 * Turns the complete-payment reply into listener calls. A retCode of 0 with a balance field yields
 * onSuccess; other codes and malformed replies go to CompletePayRequest.reportError. Transport
 * failures arrive through onError and are reported with code -1.
 */
package com.melvolin.web;

import com.melvolin.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class CompletePayResponseHandler implements ResponseListener {
	
	final CompletePayRequest owner;
	private final CompletePayListener listener;

	CompletePayResponseHandler(CompletePayRequest owner, final CompletePayListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onError(Exception e) {
		CompletePayRequest.reportError(-1, e, listener);
	}
	
	@Override
	public final void onSuccess(String result) {
		AppLogger.debug("CompletePayUtil", "onResponse     " + result);
		int retCode = -1;
		if (result == null) {
			AppLogger.error("CompletePayUtil", "onResponse(result is null)");
			CompletePayRequest.reportError(-1, new NullResultException(), listener);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("retCode")) {
					retCode = json.getInt("retCode");
					if (retCode == 0) {
						// commuBalance is optional and defaults to 0, so a reply
						// {"retCode":0,"balance":12.5} gives onSuccess(12.5, 0).
						double commu = 0;
						if (json.has("commuBalance")) {
							commu = json.getDouble("commuBalance");
						}
						// balance is required; a success code without it is still reported as a
						// format error.
						if (json.has("balance")) {
							listener.onSuccess(json.getDouble("balance"), commu);
						} else {
							AppLogger.warn("CompletePayUtil", "onResponse ( no balance )");
							CompletePayRequest.reportError(retCode, new ErrorFormatException(), listener);
						}
					} else {
						AppLogger.warn("CompletePayUtil", "onResponse ( retCode = " + retCode + ")");
						CompletePayRequest.reportError(retCode, null, listener);
					}
				} else {
					AppLogger.error("CompletePayUtil", "onResponse  (no retCode)");
					CompletePayRequest.reportError(-1, new ErrorFormatException(), listener);
				}
			} catch (JSONException e) {
				AppLogger.error("CompletePayUtil", "onResponse  " + e.getClass().getName() + "(result = " + result + ")");
				// Because an exception is passed, reportError ignores retCode and shows the
				// exception's message.
				CompletePayRequest.reportError(retCode, new ErrorFormatException(), listener);
			}
		}
	}
}
