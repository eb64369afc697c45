/*
 * Second register step: the verification-code screen. Constructing it shows its layout, focuses
 * the code field and starts a 60-second countdown that disables the get-code button, while
 * SmsReceiverManager passes incoming codes to onSms. A click either submits the code or asks for a
 * new one, and the host's mode decides between forget-password and register requests. The
 * callbacks use this step's fields and startCountdown, and execute hides the layout and
 * unregisters the SMS listener.
 */
package com.melvolin.main;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolin.model.RegisterHost;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.ToastUtil;
import com.melvolin.model.ViewController;
import com.melvolin.web.CommitMobileListener;
import com.melvolin.web.CommitMobileRequest;
import com.melvolin.web.GetCodeForgetListener;
import com.melvolin.web.GetCodeForgetRequest;
import com.melvolin.web.IdentifyForgetListener;
import com.melvolin.web.IdentifyForgetRequest;
import com.melvolin.web.IdentifyPhoneListener;
import com.melvolin.web.IdentifyPhoneRequest;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;

public final class IdentifyCodeStep extends ViewController implements SmsCallback {
	private EditText codeInput;
	Button getCodeButton;
	private TextView codeDescription;

	/**
	 * Each message this handler receives lowers countdown by one and schedules the next message a
	 * second later, until the count reaches zero.
	 */
	Handler timerHandler = new IdentifyCodeTimerHandler(this);
	/**
	 * Seconds left before a new code can be requested; startCountdown resets it to 60.
	 */
	int countdown = 60;
	
	public IdentifyCodeStep(RegisterHost registerActivity) {
		super(registerActivity);

		View layout = host.findViewById(R.id.register_step2_layout);
		layout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, R.drawable.animation);
		layout.startAnimation(animation);

		RadioButton radio = (RadioButton) host.findViewById(R.id.identify_phone_radio);
		radio.setChecked(true);

		codeInput = (EditText) host.findViewById(R.id.idenfy_code_input);
		getCodeButton = (Button) host.findViewById(R.id.get_identify_code);
		codeDescription = (TextView) host.findViewById(R.id.idenfy_code_description);

		focusCodeInput();
		startCountdown();
	}

	final void focusCodeInput() {
		codeInput.requestFocus();
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Moves focus to the code field but hides the soft keyboard instead of showing it.
		im.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}

	final void startCountdown() {
		// The button stays unclickable until IdentifyCodeTimerHandler counts down to zero and
		// enables it again.
		getCodeButton.setClickable(false);
		countdown = 60;
		String message = context.getString(R.string.identify_code_text, PhoneFormatter.format(host.getPhone()));
		codeDescription.setText(message);

		ToastUtil.showToast(message, Toast.LENGTH_SHORT);
		codeDescription.setVisibility(View.VISIBLE);
		// An immediate message starts the ticking: the first message handled takes countdown from
		// 60 to 59 and labels the button with 59.
		timerHandler.sendEmptyMessage(0);

		// Registers this step to receive codes from incoming SMS; execute() unregisters it.
		SmsReceiverManager.getInstance().registerSmsListener(this);
	}

	@Override
	public final void execute() {
		host.findViewById(R.id.register_step2_layout).setVisibility(View.GONE);
		
		SmsReceiverManager.getInstance().unregisterSmsListener();
	}
	
	@Override
	public final void onSms(String identifyCode) {
		// Empty codes are ignored, so text the user has typed is not cleared.
		if (!TextUtils.isEmpty(identifyCode))
		{
			codeInput.setText(identifyCode);
			codeInput.setSelection(identifyCode.length());
		}
	}

	@Override
	public final void onViewClick(View v) {
		boolean submited;
		switch (v.getId()) {
		case R.id.identify_phone:
			String phone = host.getPhone();
			String code = codeInput.getText().toString();
			// An empty code is refused with a toast, and no request is sent.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast(R.string.err_null_identify_code, Toast.LENGTH_SHORT);
				break;
			}

			submited = false;
			// ForgetPassword mode checks the code with IdentifyForgetRequest, and every other mode
			// with IdentifyPhoneRequest. Each callback dismisses the progress dialog.
			if (host.getMode() == RegisterMode.ForgetPassword) {
				IdentifyForgetRequest request = new IdentifyForgetRequest();
				IdentifyForgetListener listener = new IdentifyForgetCallback(this);
				submited = request.identifyPhone(phone, code, listener);
			} else {
				IdentifyPhoneRequest request = new IdentifyPhoneRequest();
				IdentifyPhoneListener listener = new IdentifyRegisterCallback(this);
				submited = request.identifyPhone(phone, code, listener);
			}
			// The progress dialog is shown only when the request reports that it was submitted;
			// the callbacks dismiss it.
			if (submited) {
				host.showProgress(context.getString(R.string.identifying_phone));
			}

			break;
		case R.id.get_identify_code:
			phone = host.getPhone();
			submited = false;
			// A new code comes from GetCodeForgetRequest in forget mode; otherwise the number is
			// committed again with CommitMobileRequest. Both callbacks can restart the countdown.
			if (host.getMode() == RegisterMode.ForgetPassword) {
				GetCodeForgetRequest request = new GetCodeForgetRequest();
				GetCodeForgetListener listener = new GetCodeForgetCallback(this);
				submited = request.requestCode(phone, listener);
			} else {
				CommitMobileRequest request = new CommitMobileRequest();
				CommitMobileListener listener = new GetCodeRegisterCallback(this);
				submited = request.commitMobile(phone, listener);
			}
			if (submited) {
				host.showProgress(context.getString(R.string.geting_identify_code));
			}
			break;
		default:
			break;
		}
		// The base class handles every click after the switch, including clicks that left the
		// switch early.
		super.onViewClick(v);
	}
}
