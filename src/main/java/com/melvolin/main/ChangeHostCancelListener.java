/*
 * Cancel-button handler for the change-host dialog. A click asks the shared DefaultHostHelper to
 * dismiss the dialog and clear its references.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class ChangeHostCancelListener implements DialogInterface.OnClickListener {

	final DefaultHostHelper helper;

	ChangeHostCancelListener(DefaultHostHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		helper.hideChangeHostDialog();
	}

}
