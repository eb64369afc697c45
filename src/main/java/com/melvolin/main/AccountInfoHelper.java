/*
 * Starts an account-info query unless WebLoginRequest.autoLogin() returns true, in which case
 * nothing else happens. A new AccountInfoRequest gets an AccountInfoCallback built from this
 * helper, the dialog flag and the context. A non-cancelable progress dialog appears only when
 * fetchAccountInfo returns true and the flag is set, and dismissProgress closes it.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.Context;

import com.melvolin.log.AppLogger;
import com.melvolin.web.AccountInfoRequest;
import com.melvolin.web.WebLoginRequest;
import com.cmeetingphone.main.R;

/**
 * 账号信息查询
 * 
 */
public final class AccountInfoHelper {
	/** 取消进度提示框 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			System.gc();
		}
	}

	private ProgressDialog progressDialog;

	/** 查询账号信息，showAllDialog 为 true 时显示查询进度框 */
	final void showAccountInfo(Context context, boolean showAllDialog) {
		AppLogger.debug("AccountInfoHelp", "showAccountInfo  (showAllDialog = " + showAllDialog + ")");
		if (context == null) {
			AppLogger.warn("AccountInfoHelp", "showAccountInfo (context is null)");
			return;
		}
		WebLoginRequest webLoginRequest = WebLoginRequest.getInstance();
		if (webLoginRequest.autoLogin()) {
			return;
		}
		AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
		if (accountInfoRequest.fetchAccountInfo(new AccountInfoCallback(this, showAllDialog, context)) && showAllDialog) {
			// Closes any dialog left from an earlier call, so the field only ever refers to the
			// newest one.
			dismissProgress();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.selecting_account_info));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

}
