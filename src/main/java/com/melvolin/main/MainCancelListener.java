/*
 * Cancel button handler for MainActivity's exit dialog; it only dismisses the dialog and the app
 * keeps running.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissExitDialog();
	}
}
