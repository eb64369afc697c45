/*
 * Relays messages to LoginActivity: what 0 runs the login success step and what 1 starts a login;
 * other codes are ignored.
 */
package com.melvolin.main;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity que) {
		super();
		activity = que;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			LoginActivity.onLoginSuccess(activity);
		} else if (message.what == 1) {
			activity.login();
		}
		super.handleMessage(message);
	}
}
