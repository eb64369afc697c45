package com.melvolin.main;

import android.app.AlertDialog;

import com.melvolin.model.ToastUtil;
import com.melvolin.web.ChangePasswordListener;
import com.cmeetingphone.main.R;

final class ChangePasswordCallback implements ChangePasswordListener {
	final ChangePasswordDialog owner;
	private final String newPassword;

	ChangePasswordCallback(ChangePasswordDialog owner, String paramString) {
		this.owner = owner;
		this.newPassword = paramString;
	}

	@Override
	public final void onSuccess() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context).setMessage(
				R.string.change_password_success_prompt).setPositiveButton(
				R.string.ok, null);
		dialog.show();

		// The stored password is updated only when remember-me is on, so saved credentials keep
		// matching the account. The session's own copy is what a silent re-login uses.
		CloudApp.getInstance().setPassword(this.newPassword);
		if (AccountPrefs.isRememberMe()) {
			AccountPrefs.savePassword(this.newPassword);
		}
		owner.dismissDialog();
		// The progress dialog is closed in both outcomes and nulled, so the next confirm creates a
		// new one.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
	}

	@Override
	public final void onFail(String reason) {
		// The dialog reference is kept, so the next show reuses it.
		ToastUtil.showToast(reason, 0);
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
	}
}
