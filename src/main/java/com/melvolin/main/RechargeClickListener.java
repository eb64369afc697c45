/*
 * Passes the clicked view's id to RechargeActivity.selectAmount, so one listener can serve several
 * amount buttons.
 */
package com.melvolin.main;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {

	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectAmount(v.getId());
	}
}
