/*
 * Forwards login request outcomes to LoginActivity; a failure marks the user logged out before
 * reporting it.
 */
package com.melvolin.main;

import com.melvolin.web.LoginCallback;

final class LoginRequestCallback implements LoginCallback {

	final LoginActivity activity;
	private final long startTime;

	LoginRequestCallback(LoginActivity loginactivity, long time) {
		activity = loginactivity;
		startTime = time;
	}

	@Override
	public final void onLoginFail(int reason, Exception exception) {
		LoginActivity.markLogout(activity);
		LoginActivity.onLoginFail(activity, reason, exception);
	}

	@Override
	public final void onLoginSuccess(String result) {
		// Elapsed milliseconds since the request began, narrowed to int and passed with the
		// result.
		int time = (int) (System.currentTimeMillis() - startTime);
		LoginActivity.onLoginResult(activity, result, time);
	}
}
