/*
 * Fills the about screen with the app name, the version from DialogHelper, the homepage from
 * AccountPrefs and the hotline from AppConfig, and closes it from the back button.
 */
package com.melvolin.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.util.DialogHelper;
import com.melvolin.conference.AppConfig;
import com.melvolin.model.CloudActivity;
import com.cmeetingphone.main.R;

public class AboutActivity extends CloudActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		
		TextView appNameTxt = (TextView)findViewById(R.id.appname);
		TextView appVerTxt = (TextView)findViewById(R.id.appversion);
		TextView homepageTxt = (TextView)findViewById(R.id.homepage);
		TextView hotlineTxt = (TextView)findViewById(R.id.hotline);
		
		appNameTxt.setText(R.string.app_name);
		appVerTxt.setText(DialogHelper.getAppVersion(this));
		homepageTxt.setText(AccountPrefs.getHomepageUri());
		hotlineTxt.setText(AppConfig.hotline);
		
	}

	/**
	 * Only the back button is handled here, and any other view id is ignored.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.button_back:
				finish();
				break;
		}
	}
	
}
