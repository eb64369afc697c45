/*
 * Drives RechargeActivity's progress display through the payment steps: cancel hides it, progress
 * messages show it, and a result either starts the server completion or ends with a failure toast.
 */
package com.melvolin.main;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ToastUtil;
import com.melvolin.sign.PaymentListener;
import com.melvolin.web.CompletePayRequest;
import com.cmeetingphone.main.R;

/**
 * Receives the payment outcome. A successful payment is then completed with the server using
 * activity.rechargeInfo.
 */
final class PaymentCallback implements PaymentListener {

	final RechargeActivity activity;

	PaymentCallback(RechargeActivity recharge) {
		super();
		activity = recharge;
	}

	@Override
	public final void onCancel() {
		activity.dismissProgress();
	}

	@Override
	public final void onProgress(String message) {
		activity.showProgress(message);
	}

	@Override
	public final void onPayResult(boolean isSuccess) {
		final String TAG = "MoreChildActivity";
		AppLogger.debug(TAG, "AlipayCallback (success = " + isSuccess + ")");
		if (isSuccess) {
			// A fresh request is made per result, with RechargeResultCallback reporting the
			// server's answer back to the same activity.
			CompletePayRequest request = new CompletePayRequest();
			RechargeResultCallback callback = new RechargeResultCallback(
					activity);
			// completeOrder's boolean decides the display: true keeps progress up with the
			// completing message, false dismisses it at once.
			boolean success = request
					.completeOrder(activity.rechargeInfo, callback);
			if (success) {
				String message = activity
						.getString(R.string.recharge_completing);
				activity.showProgress(message);
			} else {
				activity.dismissProgress();
			}
		} else {
			ToastUtil.showToast(R.string.recharge_fail, 0);
			activity.dismissProgress();
		}
	}
}
