/*
 * Login screen that checks the typed account and password, saves them to AccountPrefs and sends
 * them through WebLoginRequest with a LoginRequestCallback. The callback leads to the static
 * onLoginFail and onLoginResult. onLoginResult posts message 0 to LoginHandler, and onResume posts
 * message 1 when auto-login applies, with both handled inside LoginHandler. onLoginSuccess starts
 * PostLoginTask, opens MainActivity and finishes this screen. logoutFlag, set from the "logout"
 * extra or by markLogout, blocks auto-login and focuses the input fields.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.DialogHelper;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.conference.AppConfig;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.log.AppLogger;
import com.melvolin.model.CloudActivity;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.WebLoginRequest;
import com.cmeetingphone.main.R;

public class LoginActivity extends CloudActivity {
	private EditText accountInput;
	private EditText passwordInput;
	CheckBox rememberCheckBox;
	CheckBox autoLoginCheckBox;
	boolean logoutFlag;
	private ProgressDialog progressDialog;
	private CompoundButton.OnCheckedChangeListener checkListener = new LoginCheckListener(this);
	Handler handler =  new LoginHandler(this);

	/**
	 * Checks run in order: an empty account, then an account that fails both isValidAccount and
	 * phone formatting, then an empty password. The first failure shows a toast and stops.
	 * Credentials are saved to AccountPrefs before the request is sent.
	 */
	final void login() {
		boolean shouldLogin = false;
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();

		AppLogger.debug("LoginActivity", "checkLoginInfo");
		AppLogger.debug("LoginActivity", "checkAccount");
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast(R.string.err_null_acount, 0);
			shouldLogin = false;
		}
		
		else if (!StringUtil.isValidAccount(account) && PhoneFormatter.format(account) == null) {
			ToastUtil.showToast(R.string.err_acount_form, 0);
			shouldLogin = false;
		}else
			shouldLogin = true;
		
		if (shouldLogin) {
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(R.string.err_null_password, 0);
				shouldLogin = false;
			}
			else
				shouldLogin = true;
		}
		
		if (shouldLogin) {
			DialogHelper.hideSoftInput(this.getApplicationContext(), getCurrentFocus());
			AccountPrefs.saveAccount(account);
			AccountPrefs.savePassword(password);
			// The start time goes to the callback so onLoginResult can keep the dialog up for the
			// minimum time.
			final long loginStartTime = System.currentTimeMillis();
			// The dialog appears only when login returns true. It is built once as non-cancelable
			// and reused until dismissProgress nulls it.
			if (WebLoginRequest.getInstance().login(account, password, new LoginRequestCallback(this, loginStartTime))) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getString(R.string.logining));
					progressDialog.setCancelable(false);
				}
				progressDialog.show();
			}
		}
	}

	static void onLoginFail(LoginActivity activity, int code, Exception e) {
		AppLogger.debug("LoginActivity", "onLoginFail");
		ToastUtil.showToast(WebLoginRequest.buildLoginMessage(code, e, activity), 0);
		activity.dismissProgress();
	}

	/**
	 * A non-empty result is saved to ConferenceParameter. Message 0 is then sent after the remaining
	 * time; for example, elapsed 120 gives a 380 ms delay.
	 */
	static void onLoginResult(LoginActivity activity, String result, int elapsed) {
		AppLogger.debug("LoginActivity", "onLoginSeccess");
		if (!StringUtil.isEmpty(result)) {
			ConferenceParameter.getInstance().init(result);
		}
		// Keep the progress dialog up for at least 500 ms
		if (elapsed >= 500) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessageDelayed(0, 500 - elapsed);
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes the next login build a new dialog.
			progressDialog = null;
		}
	}

	static void onLoginSuccess(LoginActivity activity) {
		AppLogger.debug("LoginActivity", "onLoginSuccess");
		new PostLoginTask().start(activity.getApplicationContext(), false);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.dismissProgress();
		activity.finish();
	}

	static void markLogout(LoginActivity activity) {
		activity.logoutFlag = true;
	}

	@Override
	public void onBackPressed() {
		AppLogger.debug("LoginActivity", "onBackPressed");
		// Back calls the application's onTerminate directly, which finishes tracked activities and
		// schedules the process exit 5 s later.
		CloudApp.getInstance().onTerminate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls off any exit that onTerminate still has queued, for example after back was pressed
		// on an earlier login screen.
		CloudApp.getInstance().cancelExit();
		setContentView(R.layout.activity_login);
		logoutFlag = getIntent().getBooleanExtra("logout", false);
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		rememberCheckBox = (CheckBox) findViewById(R.id.remenber_password);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login);
		rememberCheckBox.setOnCheckedChangeListener(checkListener);
		autoLoginCheckBox.setOnCheckedChangeListener(checkListener);
		passwordInput.setOnEditorActionListener(new LoginEditorListener(this));
		boolean rememberMe = AccountPrefs.isRememberMe();
		boolean autoLogin = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance()
																					   .getApplicationContext())
											 .getBoolean("isautologin", true);
		rememberCheckBox.setChecked(rememberMe);
		autoLoginCheckBox.setChecked(autoLogin);
		String account = AccountPrefs.getAccount();
		String password = AccountPrefs.getPassword();
		if (account != null) {
			accountInput.setText(account);
			accountInput.setSelection(account.length());
			// The password is restored only when an account is saved and remember-me is on.
			if (rememberMe && password != null) {
				passwordInput.setText(password);
				passwordInput.setSelection(password.length());
			}
		}
		((TextView) findViewById(R.id.forget_password)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.DITHER_FLAG);
		((TextView) findViewById(R.id.register)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.DITHER_FLAG);
		TextView homepageTxt = (TextView) findViewById(R.id.homepage);
		homepageTxt.setText(getString(R.string.homepage_info, AccountPrefs.getHomepageUri()));
	
		if (!AppConfig.hasHomepage)
			homepageTxt.setVisibility(View.GONE);
		
		TextView hotlineTxt = (TextView) findViewById(R.id.custom);
		hotlineTxt.setText(getString(R.string.custom_info, AppConfig.hotline));
		if (!AppConfig.hasHotline)
			hotlineTxt.setVisibility(View.GONE);
		
		// The keyboard opens when the user has to type: after a logout or when either saved value
		// is missing. Focus goes to the first empty field, which is the password field when the
		// account is present.
		if (logoutFlag || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
											 WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			if (TextUtils.isEmpty(account))
				accountInput.requestFocus();
			else
				passwordInput.requestFocus();
		}
		if (!AppConfig.showCompanyInfo)
			findViewById(R.id.login_company_info).setVisibility(View.GONE);
		if (!AppConfig.canRegister)
			findViewById(R.id.register).setVisibility(View.GONE);
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.login:
				login();
				break;
			case R.id.register:
				{
					Intent intent = new Intent(this, RegisterPasswordActivity.class);
					// The mode travels as the enum constant's name string.
					intent.putExtra("IdentifyType", RegisterMode.Register.toString());
					startActivity(intent);
				}
				break;
			case R.id.forget_password:
				{
					Intent intent = new Intent(this, RegisterPasswordActivity.class);
					intent.putExtra("IdentifyType", RegisterMode.ForgetPassword.toString());
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Auto-login needs the checkbox on, no logout and both fields filled. If all hold, message
		// 1 goes to the handler after 10 ms.
		if (!autoLoginCheckBox.isChecked() || logoutFlag || TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
			return;
		handler.sendEmptyMessageDelayed(1, 10);
	}
	
}
