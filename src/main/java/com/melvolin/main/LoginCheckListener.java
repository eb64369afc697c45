/*
 * Reacts to the three login-screen check boxes, dispatching on the button id.
 */
package com.melvolin.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.melvolin.web.ServerUrls;
import com.cmeetingphone.main.R;

final class LoginCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	LoginCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.remenber_password: {
			final String NAME = "isrememberme";
			SharedPreferences.Editor kv = PreferenceManager
					.getDefaultSharedPreferences(
							CloudApp.getInstance().getApplicationContext())
					.edit();
			// Stored with commit, so the flag is written before the handler returns.
			kv.putBoolean(NAME, isChecked);
			kv.commit();
			// Turning remember off also unchecks auto-login, and turning auto-login on checks
			// remember, so these handlers keep auto-login from being on without remember.
			if (!isChecked) {
				activity.autoLoginCheckBox.setChecked(false);
			}
			break;
		}
		case R.id.auto_login: {
			final String NAME = "isautologin";
			SharedPreferences.Editor kv = PreferenceManager
					.getDefaultSharedPreferences(
							CloudApp.getInstance().getApplicationContext())
					.edit();
			kv.putBoolean(NAME, isChecked);
			kv.commit();
			if (isChecked) {
				activity.rememberCheckBox.setChecked(isChecked);
			}
			break;
		}
		case R.id.is_public_account: {
			// Checked selects the non-test server: setTestServer receives the opposite of
			// isChecked.
			ServerUrls.setTestServer(!isChecked);
			break;
		}
		default: {
			break;
		}
		}
	}
}
