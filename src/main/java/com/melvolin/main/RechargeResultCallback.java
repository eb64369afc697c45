/*
 * Reports the server's answer to a completed payment as a dialog on RechargeActivity whose OK
 * button finishes the activity and whose continue button only closes the dialog. Progress is
 * dismissed after the dialog is shown.
 */
package com.melvolin.main;

import android.app.AlertDialog;

import com.melvolin.web.CompletePayListener;
import com.cmeetingphone.main.R;

/**
 * Shows the server's completion result. rechargeInfo is cleared in both the success and the
 * failure case.
 */
final class RechargeResultCallback implements CompletePayListener {
	final RechargeActivity activity;

	RechargeResultCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFail(String message) {
		activity.rechargeInfo = null;
		new AlertDialog.Builder(activity).setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.prompt).setMessage(message)
				.setPositiveButton(R.string.ok, new RechargeErrorListener(this))
				.setNegativeButton(R.string.btn_recharge_continue, null).show();
		activity.dismissProgress();
	}

	@Override
	public final void onSuccess(double account_balance, double commu_balance) {
		String message = null;
		// The balance breakdown is added only when both balances are positive; amounts are divided
		// by 100, so 1000 and 500 give a total of 15.0 with parts 10.0 and 5.0.
		if (account_balance > 0 && commu_balance > 0) {
			float amount = activity.rechargeInfo.amount;
			double totalAmount = (account_balance + commu_balance) / 100d;
			account_balance /= 100d;
			commu_balance /= 100d;
			String info = activity.getString(R.string.recharge_balance,
					account_balance, commu_balance);
			message = activity.getString(R.string.recharge_success, amount,
					totalAmount, info);
		} else {
			// Without that breakdown the last argument is an empty string, but the total is still
			// computed from both balances.
			message = activity.getString(R.string.recharge_success,
					activity.rechargeInfo.amount, (account_balance + commu_balance)
							/ 100d, "");
		}
		new AlertDialog.Builder(activity).setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.prompt).setMessage(message)
				.setPositiveButton(R.string.ok, new RechargeSuccessListener(this))
				.setNegativeButton(R.string.btn_recharge_continue, null).show();
		activity.dismissProgress();
		// Cleared last, because the message above still reads rechargeInfo.amount.
		activity.rechargeInfo = null;
	}
}
