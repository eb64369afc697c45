/*
 * Parses the create-conference reply. retCodes 0 and 8 both count as success, provided the reply
 * carries an accessToken, which is stored in the shared ConferenceParameter before the listener
 * hears onSuccess with that code. Other codes, missing fields and unparsable JSON go to
 * CreateConferenceRequest.reportError, and transport failures arrive through onError with code -1.
 */
package com.melvolin.web;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class CreateConferenceResponseHandler implements ResponseListener {
	
	final CreateConferenceRequest owner;
	private final CreateConferenceListener listener;

	CreateConferenceResponseHandler(CreateConferenceRequest owner, final CreateConferenceListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onError(Exception e) {
		CreateConferenceRequest.reportError(-1, e, listener);
	}
	
	@Override
	public final void onSuccess(String result) {
		AppLogger.info("CreateConferenceUtil", "onResponse");
		int retCode = -1;
		if (result == null) {
			AppLogger.debug("CreateConferenceUtil", "onResponse\tresult is null");
	
			CreateConferenceRequest.reportError(-1, new NullResultException(), listener);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("retCode")) {
					retCode = json.getInt("retCode");
					// retCode 8 is handled like success
					if (retCode == 0 || retCode == 8) {
						if (json.has("accessToken")) {
							String accessToken = json.getString("accessToken");
							ConferenceParameter param = ConferenceParameter.getInstance();
							// The token is initialised before the listener is called, so code run
							// inside onSuccess already sees the new conference parameters.
							param.init(accessToken);
							listener.onSuccess(retCode);
						} else {
							AppLogger.error("CreateConferenceUtil", "onResponse   no accessToken");
							// retCode is 0 or 8 here, but because an exception is passed,
							// reportError shows the format-error message rather than a code
							// message.
							CreateConferenceRequest.reportError(retCode, new ErrorFormatException(), listener);
						}
					} else {
						AppLogger.warn("CreateConferenceUtil", "onResponse ( retCode = " + retCode + ")");
						// For example, code 7 reaches reportError without an exception and
						// produces the err_conf_nohost message.
						CreateConferenceRequest.reportError(retCode, null, listener);
					}
				} else {
					AppLogger.error("CreateConferenceUtil", "onResponse   no retCode");
					CreateConferenceRequest.reportError(-1, new ErrorFormatException(), listener);
				}
			} catch (JSONException e) {
				AppLogger.error("CreateConferenceUtil", "onResponse  (" + e.getClass().getName() + "  result = " + result + ")");
				CreateConferenceRequest.reportError(retCode, new ErrorFormatException(), listener);
			}
		}
	}
}
