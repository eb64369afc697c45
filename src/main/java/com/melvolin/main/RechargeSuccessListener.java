/*
 * OK button of the recharge success dialog: it finishes the RechargeActivity reached through the
 * result callback.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class RechargeSuccessListener implements DialogInterface.OnClickListener {

	final RechargeResultCallback owner;

	RechargeSuccessListener(RechargeResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
