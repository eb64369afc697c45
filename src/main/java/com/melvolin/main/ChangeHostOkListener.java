/*
 * OK-button handler for the change-host dialog. It reads the number typed into the helper's
 * hostInput and passes it to doChangeHost with prompting on, so the change shows a success or
 * failure toast.
 */
package com.melvolin.main;

import android.content.Context;
import android.content.DialogInterface;

final class ChangeHostOkListener implements DialogInterface.OnClickListener {

	private final Context context;
	final DefaultHostHelper helper;

	ChangeHostOkListener(DefaultHostHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		helper.doChangeHost(context, helper.hostInput.getText().toString(), true);
	}

}
