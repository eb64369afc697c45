/*
 * Handles the exit confirmation button: it dismisses MainActivity's exit dialog first, then ends
 * the application through CloudApp.onTerminate.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitConfirmListener(MainActivity main) {
		activity = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissExitDialog();
		CloudApp.getInstance().onTerminate();
	}
}
