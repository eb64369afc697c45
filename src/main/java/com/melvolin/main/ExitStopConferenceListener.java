/*
 * Dialog button handler that asks MainActivity to stop the conference, then closes the dialog that
 * was clicked through DialogHelper.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;

final class ExitStopConferenceListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitStopConferenceListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.stopConference();
		DialogHelper.closeDialog(dialog);
	}
}
