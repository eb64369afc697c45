/*
 * Marks the drop-down as closed and restores the down arrow whenever the popup is dismissed, so
 * the next tap reopens it.
 */
package com.melvolin.main;

import android.widget.PopupWindow;

import com.cmeetingphone.main.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final AddFromInputView owner;

	PopupDismissListener(AddFromInputView paramInputView) {
		this.owner = paramInputView;
	}

	@Override
	public final void onDismiss() {
		this.owner.popupButton.setTag(Boolean.valueOf(false));
		this.owner.popupButton.setImageResource(R.drawable.button_down);
	}
}
