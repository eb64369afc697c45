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
	public final void onLoginFailed(int reason, Exception exception) {
		LoginActivity.access$600(activity);
		LoginActivity.access$100(activity, reason, exception);
	}

	@Override
	public final void onLoginSuccess(String result) {
		// Time since startTime in milliseconds, narrowed to int; startTime must come from
		// System.currentTimeMillis.
		int time = (int) (System.currentTimeMillis() - startTime);
		LoginActivity.access$200(activity, result, time);
	}
}
