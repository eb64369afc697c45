/*
 * Serves two buttons. The add button passes the typed text to addPhone, and the drop-down button
 * toggles a popup listing recentInputs under the phone field. The popup is built once and kept on
 * the owner, and its dismiss listener resets the button's tag and icon.
 */
package com.melvolin.main;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

final class PopupButtonClickListener implements View.OnClickListener {
	final AddFromInputView owner;

	PopupButtonClickListener(AddFromInputView paramInputView) {
		this.owner = paramInputView;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.add_input:
			String input = owner.phoneInput.getEditableText().toString();
			owner.addPhone(input);
			break;
		case R.id.popup_button:
			// The tag is the open/closed flag; closing goes through hidePopupWindow so that
			// PopupDismissListener resets it.
			Boolean showed = (Boolean) owner.popupButton.getTag();
			if (showed) {
				owner.hidePopupWindow();
			} else {
				AppLogger.info(AddFromInputView.TAG, "showPopupWindow    "
						+ owner.recentInputs.size());
				// With no recent numbers nothing opens and the flag stays false.
				if (owner.recentInputs.size() > 0) {
					if (owner.popupWindow == null) {
						View view1 = LayoutInflater
								.from(owner.context)
								.inflate(R.layout.input_popup_layout, null);
						ListView list = (ListView) view1
								.findViewById(R.id.popup_list);
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								owner.context,
								android.R.layout.simple_list_item_1,
								owner.recentInputs);
						list.setAdapter(adapter);
						list.setOnItemClickListener(new RecentItemClickListener(
								owner));
						owner.popupWindow = new PopupWindow(view1);
						// A height of -2 wraps the list's content.
						owner.popupWindow.setHeight(-2);
						owner.popupWindow.setFocusable(true);
						owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
						owner.popupWindow.setOnDismissListener(new PopupDismissListener(owner));
					}
					// The width is set on every show to the phone field's current width so the
					// list lines up under it.
					owner.popupWindow.setWidth(owner.phoneInput.getWidth());
					owner.popupWindow.showAsDropDown(owner.phoneInput);
					owner.popupButton.setImageResource(R.drawable.button_up);
					owner.popupButton.setTag(Boolean.valueOf(true));
				}
			}
			break;
		}
	}
}
