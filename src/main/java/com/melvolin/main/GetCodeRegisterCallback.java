/*
 * Handles the reply when the code step commits the number again in register mode to get a new
 * code. Failure shows a toast with a message built by CommitMobileRequest. Success restarts the
 * countdown only when the number is reported as not registered.
 */
package com.melvolin.main;

import android.widget.Toast;

import com.melvolin.model.ToastUtil;
import com.melvolin.web.CommitMobileListener;
import com.melvolin.web.CommitMobileRequest;

final class GetCodeRegisterCallback implements CommitMobileListener {
	final IdentifyCodeStep step;

	GetCodeRegisterCallback(IdentifyCodeStep step) {
		this.step = step;
	}

	@Override
	public final void onFailure(int errorId, Exception ex) {
		String message = CommitMobileRequest.buildCommitMessage(false, errorId, ex, step.context);
		step.host.dismissProgress();
		ToastUtil.showToast(message, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(boolean registered) {
		// A number that is already registered gets no new countdown. dismissProgress() runs either
		// way.
		if (!registered) {
			step.startCountdown();
		}
		step.host.dismissProgress();
	}
}
