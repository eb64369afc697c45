/*
 * Recomputes the recharge summary as the user types an amount, only while amountText is enabled.
 */
package com.melvolin.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RechargeAmountWatcher implements TextWatcher {
	final RechargeActivity activity;

	RechargeAmountWatcher(RechargeActivity recharge) {
		super();
		activity = recharge;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (activity.amountText.isEnabled()) {
			String amountStr = activity.amountInput.getText().toString();
			float amount = 0;
			if (!TextUtils.isEmpty(amountStr)) {
				try {
					amount = Float.parseFloat(amountStr);
				} catch (NumberFormatException e) {
					// 无法解析的输入按0处理
				}
			}
			// a bonus applies only when the amount matches one of the offered options
			RechargeSelection[] options = activity.amountOptions;
			float bonus = 0;
			// Amounts are compared exactly as floats; if several options match, the last one's
			// bonus wins. Typing 50 with an option of amount 50 and bonus 5 passes (50, 5); typing
			// 45 with no such option passes (45, 0).
			for (RechargeSelection option : options) {
				if (amount == option.amount) {
					bonus = option.bonus;
				}
			}
			activity.updateAmountText(amount, bonus);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int start,
			int before, int count) {
	}
}
