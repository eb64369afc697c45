/*
 * Hosts the steps of the register and forgot-password flow and shares their data through
 * RegisterHost. onCreate reads the mode from the IdentifyType extra, which must name a
 * RegisterMode constant. It also formats any mobile extra, sets the titles for the mode and starts
 * at CommitMobile. setStep swaps the step object that receives view clicks, and the steps read the
 * phone, code and password saved here back through the getters.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.util.PhoneFormatter;
import com.melvolin.log.AppLogger;
import com.melvolin.model.CloudActivity;
import com.melvolin.model.RegisterHost;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.RegisterStep;
import com.melvolin.model.ViewController;
import com.cmeetingphone.main.R;

/**
 * 注册、忘记密码界面
 * 
 */
public class RegisterPasswordActivity extends CloudActivity implements RegisterHost {
	/** 验证方式，注册、忘记密码 */
	private RegisterMode identifyType;

	/** 用户手机号 */
	private String mobile;

	private String username;

	private String identifyCode;

	/** 当前步骤的视图 */
	private ViewController stepHandler;

	@Override
	public final String getPhone() {
		return mobile;
	}

	@Override
	public final void setStep(RegisterStep newRegisterStep) {
		AppLogger.debug("RegisterPasswordActivity", "changeStep (newRegisterStep = " + newRegisterStep + ")");
		// The outgoing step's execute runs before it is replaced, as it also does in onDestroy.
		if (stepHandler != null) {
			stepHandler.execute();
		}
		switch (newRegisterStep) {
		// Any step not listed, including CommitMobile, gets the phone-entry step.
		default:
			stepHandler = new RegisterPhoneStep(this, this);
			break;
		case IdentifyMobile:
			stepHandler = new IdentifyCodeStep(this);
			break;
		case IdentifyFinish:
			stepHandler = new RegisterFinishStep(this);
			break;
		}
	}

	@Override
	public final void setPhone(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public final void saveCredentials(String code, String password) {
		// getCode later returns the first argument and getPassword the second.
		this.username = code;
		this.identifyCode = password;
	}

	@Override
	public final Context getContext() {
		return this;
	}

	private ProgressDialog progressDialog;

	@Override
	public final void showProgress(String message) {
		// One dialog is created on first use and reused afterwards; it keeps the default
		// cancelable setting.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	public final String getCode() {
		return username;
	}

	@Override
	public final void dismissProgress() {
		// Dismisses the progress dialog that showProgress opened.
		if (progressDialog != null) {
			// The dialog object is kept, so the next showProgress reuses it.
			progressDialog.dismiss();
		}
	}

	@Override
	public final String getPassword() {
		return identifyCode;
	}

	@Override
	public final RegisterMode getMode() {
		return identifyType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		String identifyTypeStr = getIntent().getStringExtra("IdentifyType");
		identifyType = RegisterMode.valueOf(identifyTypeStr);
		String formatPhone = null;
		if (getIntent().hasExtra("mobile")) {
			String phoneStr = getIntent().getStringExtra("mobile");
			// The number is formatted by PhoneFormatter, and a null result leaves mobile
			// unchanged.
			formatPhone = PhoneFormatter.format(phoneStr);
		}
		if (formatPhone != null) {
			mobile = formatPhone;
		}
		// Only the finish radio text and the title differ between the forgot-password mode and
		// every other mode.
		if (identifyType == RegisterMode.ForgetPassword) {
			RadioButton identifyFinishRadio = (RadioButton) findViewById(R.id.identify_finish_radio);
			identifyFinishRadio.setText(R.string.forgetpassword_finish);
			TextView titleText = (TextView) findViewById(R.id.title);
			titleText.setText(R.string.forget_password_title);
		} else {
			RadioButton identifyFinishRadio = (RadioButton) findViewById(R.id.identify_finish_radio);
			identifyFinishRadio.setText(R.string.register_finish);
			TextView titleText = (TextView) findViewById(R.id.title);
			titleText.setText(R.string.register_title);
		}
		setStep(RegisterStep.CommitMobile);
	}

	@Override
	protected void onDestroy() {
		if (stepHandler != null) {
			stepHandler.execute();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The SMS listener is unregistered whenever the activity leaves the foreground.
		SmsReceiverManager.getInstance().unregisterSmsListener();
	}

	public void onViewClick(View v) {
		// Clicks go to whichever step setStep last installed; onCreate installs the first.
		stepHandler.onViewClick(v);
	}

}
