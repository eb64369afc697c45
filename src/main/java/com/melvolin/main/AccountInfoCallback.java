/*
 * Turns a fetched account record into a balance display once the request behind the helper's
 * progress indicator finishes. Each result first dismisses that progress, then showDetail picks
 * the path: a dialog built from the account_info layout, or a multi-line toast. Both paths derive
 * the same two balances, divide stored amounts by 100 for display, and add a low-balance prompt
 * when their total is under 10.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.melvolin.conference.AppConfig;
import com.melvolin.log.AppLogger;
import com.melvolin.model.AccountInfo;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.AccountInfoListener;
import com.cmeetingphone.main.R;

import java.text.SimpleDateFormat;

final class AccountInfoCallback implements AccountInfoListener {

	final AccountInfoHelper helper;
	private final Context context;
	/**
	 * Chooses between the detailed dialog (true) and the short toast (false) for every result this
	 * callback receives.
	 */
	private final boolean showDetail;

	AccountInfoCallback(AccountInfoHelper helper, boolean showDetail,
			Context ctx) {
		this.helper = helper;
		this.showDetail = showDetail;
		context = ctx;
	}

	@Override
	public final void onAccountInfo(AccountInfo account) {
		// Dismissed before either branch, so the indicator goes away even when the context is null
		// and nothing else is shown.
		helper.dismissProgress();
		if (showDetail) {
			Context ctx = context;
			final String tag = "AccountInfoHelp";
			if (ctx == null) {
				AppLogger.error(tag, "showAccountInfo (context is null)");
			} else {
				double balance = 0.0D;
				double commuBalance = 0.0D;
				// without a positive first balance, the second one is shown as the account balance
				if (account.accountBalance > 0.0D) {
					balance = account.accountBalance;
					commuBalance = account.commuBalance;
				} else {
					balance = account.commuBalance;
				}
				LayoutInflater inflater = LayoutInflater.from(ctx);
				View view = inflater.inflate(R.layout.account_info, null);
				TextView balanceView = (TextView) view
						.findViewById(R.id.account_balance);
				// Stored amounts are divided by 100 for display; an accountBalance of 2500 is
				// passed as 25.0.
				balanceView.setText(ctx.getString(R.string.money, Double
						.valueOf(balance / 100d)));
				// The second balance and expiry date appear only when both the expiration time and that
				// balance are positive; otherwise both rows are hidden.
				if (account.expirationTime > 0 && commuBalance > 0.0) {
					TextView commuView = (TextView) view
							.findViewById(R.id.commu_balance);
					commuView.setText(ctx.getString(R.string.money, Double
							.valueOf(commuBalance / 100d)));
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					String timeText = StringUtil.formatTime(account.expirationTime, formatter);
					TextView timeView = (TextView) view
							.findViewById(R.id.setexpiration_time);
					timeView.setText(timeText);
				} else {
					view.findViewById(R.id.commu_balance_bar).setVisibility(
							View.GONE);
					view.findViewById(R.id.setexpiration_time_bar)
							.setVisibility(View.GONE);
				}
				// The charges row needs positive charges and AppConfig.showCharge; otherwise
				// the whole row is hidden.
				if (account.charges > 0.0 && AppConfig.showCharge) {
					String chargeText = ctx.getString(R.string.charges_info,
							Double.valueOf(account.charges));
					TextView chargeView = (TextView) view
							.findViewById(R.id.charges);
					chargeView.setText(chargeText);
				} else {
					view.findViewById(R.id.charges_bar).setVisibility(View.GONE);
				}
				// The total counts commuBalance even when its row is hidden; accountBalance 500
				// and commuBalance 300 give 5.0 + 3.0 = 8.0, so the prompt appears, while
				// accountBalance 0 and commuBalance 1200 give balance 1200, commuBalance 0 and a
				// total of 12.0 with no prompt.
				double total = commuBalance / 100d + balance / 100d;
				if (total < 10) {
					TextView promptView = (TextView) view
							.findViewById(R.id.balance_prompt);
					promptView.setTextColor(android.graphics.Color.RED);
					String promptText = ctx.getString(R.string.balance_prompt,
							(int) 10);
					promptView.setText(promptText);
					promptView.setVisibility(View.VISIBLE);
				}
				// The dialog has only a negative button with no listener, which just closes it.
				new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_launcher)
						.setTitle(R.string.account_info).setView(view)
						.setNegativeButton(R.string.ok, null).show();
			}
		} else {
			Context ctx = context;
			double balance = 0.0D;
			double commuBalance = 0.0D;
			if (account.accountBalance > 0.0D) {
				balance = account.accountBalance;
				commuBalance = account.commuBalance;
			} else {
				balance = account.commuBalance;
			}
			// Same balance rules as the dialog, written as lines of text: the account balance,
			// then the second balance only when it and the expiration time are positive, then the
			// prompt; charges and the expiry date are left out.
			StringBuffer buffer = new StringBuffer();
			buffer.append(ctx.getString(R.string.account_balance)).append(" : ");
			buffer.append(ctx.getString(R.string.money,
					Double.valueOf(balance / 100d)));
			if (account.expirationTime > 0 && commuBalance > 0.0) {
				buffer.append("\n")
						.append(ctx.getString(R.string.commu_balance))
						.append(" : ");
				buffer.append(ctx.getString(R.string.money,
						Double.valueOf(commuBalance / 100d)));
			}
			double total = commuBalance / 100d + balance / 100d;
			if (total < 10) {
				buffer.append("\n").append(
						ctx.getString(R.string.balance_prompt,
								Integer.valueOf(10)));
			}
			ToastUtil.showToast(buffer.toString(), 1);
		}
	}

	@Override
	public final void onFail(String reason) {
		// Failures also dismiss the progress first, then show the given reason text as a toast.
		helper.dismissProgress();
		ToastUtil.showToast(reason, 0);
	}
}
