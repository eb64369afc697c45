/*
 * Handles the stop-conference result for MainActivity: success dismisses the exit dialog and
 * terminates the app, failure shows a toast built by StopConferenceRequest from the reason code
 * and exception.
 */
package com.melvolin.main;

import com.melvolin.model.ToastUtil;
import com.melvolin.web.StopConferenceListener;
import com.melvolin.web.StopConferenceRequest;

final class MainRequestCallback implements StopConferenceListener {
	final MainActivity activity;

	MainRequestCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.dismissExitDialog();
		CloudApp.getInstance().onTerminate();
	}

	@Override
	public final void onFailure(int reason, Exception exception) {
		StopConferenceRequest.getInstance();
		String message = StopConferenceRequest.buildStopMessage(reason,
				exception, activity);
		ToastUtil.showToast(message, 0);
	}
}
