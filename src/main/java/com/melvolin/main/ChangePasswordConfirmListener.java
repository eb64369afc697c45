/*
 * Handles the OK button of ChangePasswordDialog. It reads the three password fields, checks them
 * locally and, when they pass, starts the request with a ChangePasswordCallback that carries the
 * new password. A progress dialog shows while the request runs, and the callback dismisses and
 * clears it.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.ChangePasswordRequest;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

final class ChangePasswordConfirmListener implements
		DialogInterface.OnClickListener {
	final ChangePasswordDialog owner;

	ChangePasswordConfirmListener(ChangePasswordDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.hideKeyboard(owner.dialog);
		String oldPassword = owner.oldPasswordInput.getText().toString();
		String newPassword = owner.newPasswordInput.getText().toString();
		String confirmPassword = owner.confirmPasswordInput.getText()
				.toString();
		// Checks run in order and the first failure wins, so a five-character new password reports
		// "too short" even if the confirmation also differs.
		int errorId = 0;
		if (TextUtils.isEmpty(oldPassword)) {
			errorId = R.string.err_null_old_password;
		} else if (TextUtils.isEmpty(newPassword)) {
			errorId = R.string.err_null_new_password;
		} else if (newPassword.length() < 6) {
			errorId = R.string.err_new_password_short;
		} else if (!newPassword.equals(confirmPassword)) {
			errorId = R.string.err_password_unified;
		} else if (newPassword.equals(oldPassword)) {
			errorId = R.string.err_password_same;
		}
		if (errorId == 0) {
			ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
			ChangePasswordCallback callback = new ChangePasswordCallback(owner,
					newPassword);
			boolean success = changePasswordRequest.changePassword(oldPassword,
					newPassword, callback);
			// The progress dialog is shown only when the request was started. It is created once
			// per owner and reused until the callback sets it back to null.
			if (success) {
				AppLogger.debug("ElementChangePassword", "showChangeProgress");
				if (owner.progressDialog == null) {
					owner.progressDialog = new ProgressDialog(owner.context);
					owner.progressDialog.setMessage(owner.context
							.getString(R.string.changing_password));
				}
				owner.progressDialog.show();
			}
		} else {
			ToastUtil.showToast(errorId, 0);
		}
	}
}
