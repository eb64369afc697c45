package com.melvolin.main;

import android.widget.Toast;

import com.melvolin.model.RegisterStep;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.GetCodeForgetListener;
import com.melvolin.web.GetCodeForgetRequest;

/**
 * Result of requesting a forgot-password code from the first step.
 */
final class CommitPhoneRequestCallback implements GetCodeForgetListener {
	final RegisterPhoneStep step;
	private String phone;

	public CommitPhoneRequestCallback(RegisterPhoneStep step, String phone) {
		this.step = step;
		this.phone = phone;
	}

	@Override
	public final void onSuccess() {
		// On success the number is kept and the flow moves to code entry. dismissProgress() is
		// called on both outcomes.
		step.host.setPhone(phone);
		step.host.dismissProgress();
		step.host.setStep(RegisterStep.IdentifyMobile);
	}

	@Override
	public final void onFailure(int errorId, Exception ex) {
		String message = GetCodeForgetRequest.buildMessage(true, errorId, ex, step.context);
		step.host.dismissProgress();
		ToastUtil.showToast(message, Toast.LENGTH_SHORT);
	}
}
