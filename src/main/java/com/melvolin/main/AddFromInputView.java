/*
 * Lets the user type or pick a phone number, validates it and adds it as an invitee to the shared
 * ContactListManager list, which the header-topped ListView shows through SelectedConfereeAdapter.
 * Typed or recalled numbers all go through addPhone, reached from PhoneEditorActionListener,
 * PopupButtonClickListener, RecentItemClickListener and isEnabled. Each successful add moves the
 * normalized number to the front of recentInputs, which the drop-down popup lists. Recent numbers
 * are read from the default SharedPreferences when the view is built and written back, capped at
 * five, by refresh; release hides the panel the constructor showed.
 */
package com.melvolin.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ActivityHost;
import com.melvolin.model.ListPresenter;
import com.melvolin.model.ToastUtil;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddFromInputView extends ListPresenter {
	static final String TAG = "AddFromInputView";
	/**
	 * Prefix of the preference keys; entries are stored as recent_input1, recent_input2 and so on,
	 * contiguous from 1, in most-recent-first order.
	 */
	private static final String RECENT_PREF_NAME = "recent_input";
	/**
	 * Only the first five entries of recentInputs are written by refresh.
	 */
	private static final int MAX_RECENT_COUNT = 5;
	/**
	 * Created by PopupButtonClickListener on the first show and reused afterwards; it stays null
	 * until then, which hidePopupWindow checks.
	 */
	PopupWindow popupWindow;
	EditText phoneInput;
	/**
	 * Its tag holds a Boolean saying whether the popup is showing; PopupButtonClickListener sets
	 * it to true and PopupDismissListener sets it back to false.
	 */
	ImageView popupButton;
	/**
	 * Normalized numbers, newest first and without duplicates; indexes here match the rows of the
	 * popup list that RecentItemClickListener reads.
	 */
	ArrayList<String> recentInputs = new ArrayList<String>();
	private ListView confereeListView;
	private SelectedConfereeAdapter confereeAdapter;
	/**
	 * One listener instance serves both the add button and the drop-down button and tells them
	 * apart by view id.
	 */
	private View.OnClickListener popupClickListener = new PopupButtonClickListener(
			this);

	public AddFromInputView(ActivityHost paramActivityHost) {
		super(paramActivityHost);

		host.findViewById(R.id.add_conferee_input).setVisibility(
				View.VISIBLE);

		confereeListView = ((ListView) host
				.findViewById(R.id.add_cofecee_list));
		// The input header is added before setAdapter, the order that older platform versions
		// require for header views.
		confereeListView.addHeaderView(LayoutInflater.from(this.context)
				.inflate(R.layout.add_conferee_input_head, null), null, true);

		// The adapter shows the shared ContactListManager contact list, so every change made
		// through the manager needs notifyConfereesChanged before the rows redraw.
		confereeAdapter = new SelectedConfereeAdapter(this, this.context,
				ContactListManager.getInstance().getContacts());
		confereeListView.setAdapter(confereeAdapter);

		phoneInput = ((EditText) host
				.findViewById(R.id.input_phone));
		phoneInput.requestFocus(0);

		PhoneEditorActionListener phoneEditorListener = new PhoneEditorActionListener(
				this);
		phoneInput.setOnEditorActionListener(phoneEditorListener);

		host.findViewById(R.id.add_input).setOnClickListener(
				this.popupClickListener);

		popupButton = ((ImageView) host
				.findViewById(R.id.popup_button));
		// Starts in the closed state so the first tap on the button opens the popup.
		popupButton.setTag(Boolean.valueOf(false));
		popupButton.setImageResource(R.drawable.button_down);
		popupButton.setOnClickListener(this.popupClickListener);

		// Only the in-memory list is filled here; the popup reads it when it is first opened.
		loadRecentInputs();
	}

	/**
	 * Returns the position of the first entry equal to input, or -1 for empty input or no match;
	 * for recentInputs ["111", "222"] and input "222" it returns 1.
	 */
	private int findRecentIndex(String input) {
		if (!StringUtil.isEmpty(input)) {
			Iterator localIterator = this.recentInputs.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return -1;
				String str = (String) localIterator.next();
				if (input.equals(str)) {
					return recentInputs.indexOf(str);
				}
			}
		}
		return -1;
	}

	private void loadRecentInputs() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		// Keys are probed from recent_input1 upward and reading stops at the first missing key, so
		// a gap ends the list.
		int i = 1;
		String key = "recent_input1";
		while (pref.contains(key)) {
			String recentInput = pref.getString(key, null);
			// Stored values are normalized again, and empty or repeated results are skipped so the
			// list stays free of duplicates.
			recentInput = PhoneFormatter.normalize(recentInput);
			if ((!StringUtil.isEmpty(recentInput))
					&& (findRecentIndex(recentInput) == -1)) {
				this.recentInputs.add(recentInput);
			}
			i++;
			key = RECENT_PREF_NAME + i;
		}
	}

	/**
	 * Returns true only when a new invitee was actually added. Every failure shows a toast, and
	 * empty or invalid input also puts focus back on the field.
	 */
	final boolean addPhone(String paramString) {
		AppLogger.info(TAG, "add (phone = " + paramString + ")");
		boolean result = false;
		if (StringUtil.isEmpty(paramString)) {
			ToastUtil.showToast(R.string.error_null_phone, 0);
			phoneInput.requestFocus();
		} else {
			StringBuffer noAreaCode = new StringBuffer();
			// validate returns 0 on success and writes the accepted number into noAreaCode; that
			// buffer, not the raw input, is what gets checked and stored.
			int errCode = PhoneFormatter.validate(paramString, noAreaCode);
			if (errCode == 0) {
				// A number already in the shared list is refused, so the same invitee is never
				// added twice through this path.
				if (ContactListManager.getInstance().containsNumber(
						noAreaCode.toString())) {
					ToastUtil.showToast(R.string.num_exist, 0);
				} else {
					Conference.Invitee info = new Conference.Invitee();
					info.name = null;
					info.address = noAreaCode.toString();
					ContactListManager contList = ContactListManager
							.getInstance();
					boolean added = contList.addContact(info);
					if (added) {
						notifyConfereesChanged();
						phoneInput.setText(null);
						// Moves the number to the front of the recent list by dropping any earlier
						// copy and then inserting at 0, so adding B to [A, B, C] gives [B, A, C].
						int index = findRecentIndex(PhoneFormatter.normalize(info.address));
						if (index >= 0) {
							recentInputs.remove(index);
						}
						recentInputs.add(0, PhoneFormatter.normalize(info.address));
						result = true;
					}
				}
			} else {
				int errMsg = 0;
				// Each of the codes 1 to 4 maps to its own message string.
				switch (errCode) {
				case 2:
					errMsg = R.string.err_num_illegal;
					break;
				case 3:
					errMsg = R.string.err_num_noareacode;
					break;
				case 4:
					errMsg = R.string.err_num_invaid;
					break;
				case 1:
					errMsg = R.string.err_num_lenth;
					break;
				}
				ToastUtil.showToast(context.getResources().getString(errMsg), 0);
				phoneInput.requestFocus();
			}
		}
		return result;
	}

	final void hidePopupWindow() {
		AppLogger.info(TAG, "hidePopupWindow");
		if (popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	final void notifyConfereesChanged() {
		// The count is read only for the log line, and it includes the header row.
		int i = confereeListView.getCount();
		AppLogger.debug(TAG, "onSelectedConfeceesChanged    size = " + i);
		if (confereeAdapter != null) {
			confereeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Serves as the go-ahead check. If invitees are already chosen and the input is empty, it
	 * passes without adding; otherwise it tries to add the typed text. An empty input with nothing
	 * chosen therefore fails with the empty-number toast.
	 */
	@Override
	public final boolean isEnabled() {
		String str = phoneInput.getEditableText().toString();
		boolean result = false;

		if ((ContactListManager.getInstance().getContacts().size() > 0)
				&& (StringUtil.isEmpty(str))) {
			result = true;
		} else {
			result = addPhone(str);
		}

		// The soft keyboard is hidden only when moving on succeeds, so after a failure the user
		// can keep typing.
		if (result) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
		}
		return result;
	}

	@Override
	public final void load() {
		notifyConfereesChanged();
	}

	/**
	 * Writes recentInputs under recent_input1, recent_input2 and so on, stopping after five. With
	 * seven entries the loop breaks once index reaches 6, and the last two entries are not saved.
	 */
	@Override
	public final void refresh() {
		AppLogger.info(TAG, "saveData");

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
				context).edit();
		int index = 1;
		String prefName;
		for (String recentInput : this.recentInputs) {
			prefName = RECENT_PREF_NAME + index;
			editor.putString(prefName, recentInput);
			AppLogger.debug(TAG, recentInput);
			index++;
			if (index > MAX_RECENT_COUNT)
				break;
		}
		// commit writes synchronously and returns only after the store has been updated.
		editor.commit();
	}

	/**
	 * Hides the panel that the constructor made visible.
	 */
	@Override
	public final void release() {
		host.findViewById(R.id.add_conferee_input).setVisibility(View.GONE);
	}
}
