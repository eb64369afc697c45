/*
 * Final register step. It shows its layout and a prompt containing the formatted phone and the
 * host's code, with text that depends on the mode. Both of its buttons store the host's password
 * as the app token, open MainActivity and finish the register screen.
 */
package com.melvolin.main;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvolin.model.RegisterHost;
import com.melvolin.model.RegisterMode;
import com.melvolin.model.ViewController;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;

public final class RegisterFinishStep extends ViewController {

	private TextView prompt;

	public RegisterFinishStep(RegisterHost registerActivity) {
		super(registerActivity);

		View layout = host.findViewById(R.id.register_step3_layout);
		layout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, R.drawable.animation);
		layout.startAnimation(animation);

		RadioButton radio = (RadioButton) host.findViewById(R.id.identify_finish_radio);
		radio.setChecked(true);

		prompt = (TextView) host.findViewById(R.id.identify_finish_prompt);

		// Any mode other than Register gets the forget-password text.
		if (host.getMode() == RegisterMode.Register) {
			prompt.setText(context.getString(R.string.register_finish_text, PhoneFormatter.format(host.getPhone()), host.getCode()));
		} else {
			prompt.setText(context.getString(R.string.forgetpassword_finish_text, PhoneFormatter.format(host.getPhone()), host.getCode()));
		}

	}

	@Override
	public final void execute() {
		host.findViewById(R.id.register_step3_layout).setVisibility(View.GONE);
	}

	@Override
	public final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			CloudApp.getInstance().setToken(host.getPassword());
			context.startActivity(new Intent(context, MainActivity.class));
			host.finish();
			break;

		// MainActivity is started twice here: first a plain launch, then one whose extras select
		// the More tab and the change-password action.
		case R.id.change_password:
			CloudApp.getInstance().setToken(host.getPassword());
			context.startActivity(new Intent(context, MainActivity.class));

			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("MainTabs", MainTab.tab_more.toString());
			intent.putExtra("MoreTermTag", MoreAction.CHANGE_PASSWORD.toString());
			// host.getCode() is passed under "password"; it is the same value shown in the finish
			// prompt.
			intent.putExtra("password", host.getCode());
			context.startActivity(intent);

			host.finish();

			break;
		default:
			break;

		}
		// The base class handles every click, after any finish() above.
		super.onViewClick(v);
	}
}
