/*
 * Builds a change-password AlertDialog on first use and reuses it until dismissDialog drops it.
 * The confirm and cancel listeners and ChangePasswordCallback reach into its package-visible
 * fields for the inputs, the dialog and the progress dialog.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

public final class ChangePasswordDialog {
	AlertDialog dialog;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	/**
	 * Shared with the listeners: ChangePasswordConfirmListener creates and shows it, and
	 * ChangePasswordCallback dismisses it and sets it back to null.
	 */
	ProgressDialog progressDialog;
	Context context;
	private View oldPasswordRow;

	final void dismissDialog() {
		if (dialog != null) {
			DialogHelper.releaseKeyboard(dialog);
			dialog.dismiss();
			dialog = null;
			System.gc();
		}
	}

	/**
	 * A non-empty paramString is taken as the current password: it fills the old-password field
	 * and that row is hidden, so only the new password is asked for. An empty one shows the row
	 * with a blank field.
	 */
	public final void showChangePassword(Context context, String paramString) {
		this.context = context;
		if (dialog == null) {
			LayoutInflater localLayoutInflater = LayoutInflater.from(context);
			View sigupView = localLayoutInflater.inflate(
					R.layout.change_password_layout, null);
			oldPasswordInput = (EditText) sigupView
					.findViewById(R.id.old_password);
			newPasswordInput = (EditText) sigupView
					.findViewById(R.id.new_password);
			confirmPasswordInput = (EditText) sigupView
					.findViewById(R.id.confirm_password);
			oldPasswordRow = sigupView.findViewById(R.id.old_password_bar);
			dialog = new AlertDialog.Builder(this.context)
					.setTitle(R.string.change_password)
					.setIcon(R.drawable.ic_launcher)
					.setView(sigupView)
					.setPositiveButton(R.string.ok,
							new ChangePasswordConfirmListener(this))
					.setNegativeButton(R.string.cancel,
							new ChangePasswordCancelListener(this)).create();
		} else {
			// 关闭仍在显示的对话框并收起键盘，对话框留待下面重新显示
			DialogHelper.releaseKeyboard(dialog);
			dialog.dismiss();
		}
		if (!TextUtils.isEmpty(paramString)) {
			AppLogger.info("ElementChangePassword",
					"showChangePassword (currentPassword not null)");
			oldPasswordInput.setText(paramString);
			newPasswordInput.requestFocus();
			oldPasswordRow.setVisibility(View.GONE);
		} else {
			oldPasswordInput.setText(null);
			oldPasswordInput.requestFocus();
			oldPasswordRow.setVisibility(View.VISIBLE);
		}

		// The new and confirm fields are cleared on every show, so a reused dialog never keeps
		// earlier entries.
		newPasswordInput.setText(null);
		confirmPasswordInput.setText(null);
		// The keyboard opens with the dialog, and the window pans rather than resizes.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.show();
	}
}
