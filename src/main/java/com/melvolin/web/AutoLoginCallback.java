/*
 * Reacts to the outcome of an automatic login. On failure it shows a toast and logs out, but only
 * while the app is not logged in. On success it shows a toast, stores the new access token in the
 * shared conference parameters and starts the conference-room login.
 */
package com.melvolin.web;

import android.widget.Toast;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.model.ToastUtil;
import com.cmeetingphone.main.R;

final class AutoLoginCallback implements LoginCallback {
	
	final WebLoginRequest owner;

	AutoLoginCallback(WebLoginRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoginFail(int retCode, Exception e) {
		if (!CloudApp.getInstance().isLoggedIn()) {
			AppLogger.info("WebLoginUtil", "checkAndAutoLogin (onWebLoginFail)");
			ToastUtil.showToast(R.string.auto_login_fail, Toast.LENGTH_SHORT);
			CloudApp.getInstance().logout();
		}
	}

	@Override
	public final void onLoginSuccess(String accessToken) {
		AppLogger.info("WebLoginUtil", "checkAndAutoLogin (onWebLoginSuccess)");
		ToastUtil.showToast(R.string.auto_login_success, Toast.LENGTH_SHORT);
		ConferenceParameter param = ConferenceParameter.getInstance();
		// A token that differs from the stored one is only logged as a warning; the new token
		// replaces the old one either way.
		if (param.isReady() && !accessToken.equals(param.getAccessToken())) {
			AppLogger.warn("WebLoginUtil", "checkAndAutoLogin (new accessToken is not equals old accessToken)");
		}
		param.init(accessToken);
		ConferenceRoomControl.getInstance();
		ConferenceRoomControl.startLogin();
	}
}
