/*
 * Closes the password dialog on cancel; dismissDialog also drops it, so the next show builds a new
 * one.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class ChangePasswordCancelListener implements
		DialogInterface.OnClickListener {
	final ChangePasswordDialog owner;

	ChangePasswordCancelListener(ChangePasswordDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dismissDialog();
	}
}
