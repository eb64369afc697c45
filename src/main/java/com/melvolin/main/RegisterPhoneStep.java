/*
 * First register step: the phone-number screen. It prefills the number from the host, or failing
 * that from the device's line number. On commit it normalizes the input and sends it with a
 * request chosen by the host's mode. The callbacks dismiss the progress dialog, then either store
 * the number and move to code entry or report an error. execute hides the layout when the flow
 * moves on.
 */
package com.melvolin.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import android.telephony.TelephonyManager;

import com.melvolin.model.RegisterHost;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.ToastUtil;
import com.melvolin.model.ViewController;
import com.melvolin.web.CommitMobileListener;
import com.melvolin.web.CommitMobileRequest;
import com.melvolin.web.GetCodeForgetListener;
import com.melvolin.web.GetCodeForgetRequest;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;

public final class RegisterPhoneStep extends ViewController {
	private EditText phoneInput;

	public RegisterPhoneStep(RegisterHost registerActivity, Activity activity) {
		super(registerActivity);
		
		View layout = host.findViewById(R.id.register_step1_layout);
		layout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, R.drawable.animation);
		layout.startAnimation(animation);
		
		RadioButton radio = (RadioButton) host.findViewById(R.id.commit_phone_radio);
		radio.setChecked(true);

		phoneInput = (EditText) host.findViewById(R.id.commit_phone_number);
		String phone = null;
		if (!TextUtils.isEmpty(host.getPhone())) {
			phone = host.getPhone();
		} else {
			// getLine1Number may return null; the normalized result is checked for empty below.
			phone = PhoneFormatter.normalize(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
		}

		if (!TextUtils.isEmpty(phone)) {
			// The field shows the formatted form of the number, and commit normalizes it again.
			String formattedPhone = PhoneFormatter.format(phone);
			phoneInput.setText(formattedPhone);
			phoneInput.setSelection(formattedPhone.length());
		} else {
			// With nothing to prefill, the keyboard is shown and the field focused so the user can
			// start typing.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			phoneInput.requestFocus();
		}
	}

	@Override
	public final void execute() {
		host.findViewById(R.id.register_step1_layout).setVisibility(View.GONE);
	}

	@Override
	public final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.commit_phone:
			String phone = phoneInput.getText().toString();
			// Blank input is refused with its own message before normalizing, and no request is
			// sent.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(R.string.err_null_commit_phone, Toast.LENGTH_SHORT);
				break;
			}

			phone = PhoneFormatter.normalize(phone);
			// Input that is not blank but normalizes to empty gets a format-error message instead.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(R.string.err_format_commit_phone, Toast.LENGTH_SHORT);
				break;
			}

			boolean submited = false;
			// ForgetPassword mode asks for a recovery code through GetCodeForgetRequest. Every
			// other mode commits the number through CommitMobileRequest, whose callback also
			// detects a number that is already registered.
			if (host.getMode() == RegisterMode.ForgetPassword) {
				GetCodeForgetRequest request = new GetCodeForgetRequest();
				GetCodeForgetListener listener = new CommitPhoneRequestCallback(this, phone);
				submited = request.requestCode(phone, listener);
			} else {
				CommitMobileRequest request = new CommitMobileRequest();
				CommitMobileListener listener = new CommitPhoneRegisterCallback(this, phone);
				submited = request.commitMobile(phone, listener);
			}

			if (submited) {
				// While the request is pending, the host shows a progress dialog with this text.
				host.showProgress(context.getString(R.string.committing_phone));
			}

			break;
		default:
			break;
		}
	}
}
