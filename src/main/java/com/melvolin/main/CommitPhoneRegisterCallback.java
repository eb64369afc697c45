/*
 * Handles the server's reply after the phone step commits a number in register mode. On failure it
 * builds a message and shows it as a toast. On success it either offers choices for a number that
 * is already registered, or stores the number and moves the host to code entry. The progress
 * dialog is dismissed on both outcomes.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.widget.Toast;

import com.melvolin.model.RegisterStep;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.CommitMobileListener;
import com.melvolin.web.CommitMobileRequest;
import com.cmeetingphone.main.R;

final class CommitPhoneRegisterCallback implements CommitMobileListener {
	final RegisterPhoneStep step;
	private String phone;

	public CommitPhoneRegisterCallback(RegisterPhoneStep step, String phone) {
		this.step = step;
		this.phone = phone;
	}

	@Override
	public final void onFailure(int errorId, Exception ex) {
		String message = CommitMobileRequest.buildCommitMessage(true, errorId, ex, step.context);
		step.host.dismissProgress();
		ToastUtil.showToast(message, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(boolean registered) {
		step.host.dismissProgress();
		if (registered) {
			// For an already registered number, the dialog offers password recovery for this
			// number, going to login, or cancel; cancel has a null listener, so it only closes the
			// dialog.
			new AlertDialog.Builder(step.context).setIcon(R.drawable.ic_launcher).setTitle(R.string.prompt).setMessage(R.string.commit_mobile_registered_error).setPositiveButton(R.string.forget_password_title, new ForgetPasswordDialogListener(step, phone)).setNeutralButton(R.string.btn_login, new LoginDialogListener(step)).setNegativeButton(R.string.cancel, null).show();
		} else {
			// IdentifyCodeStep later reads this stored number through host.getPhone() to show it
			// and to request codes.
			step.host.setPhone(phone);
			step.host.setStep(RegisterStep.IdentifyMobile);
		}
	}
}
