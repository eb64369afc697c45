/*
 * Runs a password reset by phone as a series of step screens. Each setStep call runs execute on
 * the current ViewController and then swaps in a phone-entry, code-check or finish step. Clicks
 * are forwarded to whichever step is current. The activity keeps the phone number and the two
 * password strings the steps hand over, and shows one reusable progress dialog for them. It starts
 * at CommitMobile, prefilled from the "mobile" extra when that extra formats as a phone number.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.util.PhoneFormatter;
import com.melvolin.log.AppLogger;
import com.melvolin.model.CloudActivity;
import com.melvolin.model.RegisterHost;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.RegisterStep;
import com.melvolin.model.ViewController;
import com.cmeetingphone.main.R;

public class ForgetPasswordActivity extends CloudActivity implements RegisterHost {
	private String mobile;
	private String newPassword;
	private String confirmPassword;
	private ViewController stepController;
	private ProgressDialog progressDialog;
	
	@Override
	public final String getPhone() {
		return mobile;
	}

	@Override
	public final void setStep(RegisterStep newRegisterStep) {
		AppLogger.debug("ForgetPasswordActivity", "changeStep (newRegisterStep = " + newRegisterStep + ')');
		if (stepController != null) {
			stepController.execute();
		}
		switch (newRegisterStep) {
			case IdentifyMobile:
				stepController = new IdentifyCodeStep(this);
				break;
			case IdentifyFinish:
				stepController = new RegisterFinishStep(this);
				break;
			default:
				stepController = new RegisterPhoneStep(this, this);
				break;
		}
	}

	@Override
	public final Context getContext() {
		return this;
	}
	
	@Override
	public final void setPhone(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public final void saveCredentials(String password, String confirmPassword) {
		this.newPassword = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	public final String getCode() {
		return newPassword;
		
	}

	@Override
	public final String getPassword() {
		return confirmPassword;
	}

	@Override
	public final RegisterMode getMode() {
		return null;
	}

	@Override
	public void onBackPressed(){
		// Back goes to LoginActivity instead of the previous screen.
		Intent loginIntent = new Intent(this, LoginActivity.class); 
		startActivity(loginIntent); 
		finish();		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_password);
		super.onCreate(savedInstanceState);
		String telStr = null;
		// A number replaces mobile only if PhoneFormatter.format accepts it. A null result leaves
		// mobile unset.
		if (getIntent().hasExtra("mobile")) {
			telStr = getIntent().getStringExtra("mobile");
			telStr = PhoneFormatter.format(telStr);
		}
		if (telStr != null) {
			mobile = telStr;
		}
		setStep(RegisterStep.CommitMobile);
	}

	@Override
	public final void showProgress(final String message) {
		// The dialog is built on first use and reused, because dismissProgress keeps the instance.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Gives the last step the same execute call that setStep gives each step it replaces.
		if (stepController != null) {
			stepController.execute();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The SMS listener is dropped on every pause.
		SmsReceiverManager.getInstance().unregisterSmsListener();
	}

	/**
	 * onCreate sets the first step, so stepController is non-null for any click after creation.
	 */
	public void onViewClick(final View view) {
		stepController.onViewClick(view);
	}

}
