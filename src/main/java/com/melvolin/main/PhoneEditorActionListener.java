/*
 * Adds the typed number on the enter key or on the keyboard's done action.
 */
package com.melvolin.main;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneEditorActionListener implements
		TextView.OnEditorActionListener {
	final AddFromInputView owner;

	PhoneEditorActionListener(AddFromInputView paramInputView) {
		this.owner = paramInputView;
	}

	@Override
	public final boolean onEditorAction(TextView paramTextView, int paramInt,
			KeyEvent paramKeyEvent) {
		// 66 is the enter key code and 0 the key-down action, so only one event of each down/up
		// pair adds the number; 6 is the done action. Returning false leaves the event unconsumed.
		if (((paramKeyEvent != null) && (paramKeyEvent.getAction() == 0) && (paramKeyEvent
				.getKeyCode() == 66)) || (paramInt == 6)) {
			String str = this.owner.phoneInput.getEditableText().toString();
			this.owner.addPhone(str);
		}
		return false;
	}
}
