/*
 * Starts login from a text field's editor action.
 */
package com.melvolin.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView Response, int actionId,
			KeyEvent event) {
		// && binds tighter than ||, so login runs on an Enter key-down event or on the IME done
		// action; returning false leaves the event unconsumed.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			activity.login();
		}
		return false;
	}
}
