/*
 * Shows help text read from the raw apphelpinfo resource, decoded as GBK, in a single text view;
 * the back button closes the screen.
 */
package com.melvolin.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.melvolin.model.CloudActivity;
import com.cmeetingphone.main.R;

public class HelpInfoActivity extends CloudActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_helpinfo);
		super.onCreate(savedInstanceState);	
		
		TextView tv = (TextView)findViewById(R.id.help_info);

		String text = StringUtil.readStream(getResources().openRawResource(R.raw.apphelpinfo), "GBK");
		tv.setText(text);
		
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.button_back:
				this.finish();
				break;
		}
	}
}
