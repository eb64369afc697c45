/*
 * Handles the reply to checking the code in register mode. On success it saves the formatted phone
 * as the account along with the returned default password, and makes the phone the default host
 * number without a toast. It then stores the credentials on the host and moves to IdentifyFinish.
 * On failure it only shows a toast and hides the progress dialog.
 */
package com.melvolin.main;

import android.widget.Toast;

import com.melvolin.model.RegisterStep;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.IdentifyPhoneListener;
import com.common.util.PhoneFormatter;

final class IdentifyRegisterCallback implements IdentifyPhoneListener {
	final IdentifyCodeStep step;

	IdentifyRegisterCallback(IdentifyCodeStep step) {
		this.step = step;
	}

	@Override
	public final void onFailure(String message) {
		ToastUtil.showToast(message, Toast.LENGTH_SHORT);
		step.host.dismissProgress();
	}

	@Override
	public final void onSuccess(String defaultPassword, String sessionId) {
		AccountPrefs.saveAccount(PhoneFormatter.format(step.host.getPhone()));
		AccountPrefs.savePassword(defaultPassword);

		DefaultHostHelper.getInstance();
		DefaultHostHelper.setDefaultHostPhone(step.context, step.host.getPhone(), false);

		step.host.saveCredentials(defaultPassword, sessionId);
		step.focusCodeInput();
		step.host.dismissProgress();
		step.host.setStep(RegisterStep.IdentifyFinish);
	}
}
