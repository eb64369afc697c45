/*
 * OK handler for the no-host prompt. It opens the change-host dialog with an empty field, so the
 * user types a number from scratch.
 */
package com.melvolin.main;

import android.content.Context;
import android.content.DialogInterface;

final class NullHostDialogListener implements DialogInterface.OnClickListener {

	private final Context context;
	final DefaultHostHelper helper;

	NullHostDialogListener(DefaultHostHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		helper.showChangeHostDialog(context, "");

	}

}
