/*
 * Dialog button handler that finishes the register screen and opens RegisterPasswordActivity in
 * ForgetPassword mode. It passes the mode under the "IdentifyType" extra and the committed number
 * under "mobile".
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvolin.model.RegisterMode;

final class ForgetPasswordDialogListener implements DialogInterface.OnClickListener {
	final RegisterPhoneStep step;
	private final String mobile;

	ForgetPasswordDialogListener(RegisterPhoneStep step, String mobile) {
		this.step = step;
		this.mobile = mobile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		step.host.finish();
		Intent intent = new Intent(step.context, RegisterPasswordActivity.class);
		intent.putExtra("IdentifyType", RegisterMode.ForgetPassword.toString());
		intent.putExtra("mobile", mobile);
		step.context.startActivity(intent);
	}
}
