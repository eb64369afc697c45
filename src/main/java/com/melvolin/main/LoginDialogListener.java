/*
 * Dialog button handler that opens LoginActivity and then finishes the register screen, leaving
 * the user on the login page.
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final RegisterPhoneStep step;

	LoginDialogListener(RegisterPhoneStep step) {
		this.step = step;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		step.context.startActivity(new Intent(step.context, LoginActivity.class));
		step.host.finish();

	}
}
