/*
 * Re-runs the contact search after every change to the search field, including the clear done by
 * ClearSearchClickListener; the before-change and on-change hooks do nothing.
 */
package com.melvolin.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvolin.log.AppLogger;

final class SearchTextWatcher implements TextWatcher {
	final LocalContactsView owner;

	SearchTextWatcher(LocalContactsView paramLocalContactsView) {
		this.owner = paramLocalContactsView;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// refreshContacts reads the final text from the field itself rather than from
		// paramEditable.
		AppLogger.debug(LocalContactsView.TAG, "afterTextChanged");
		this.owner.refreshContacts();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
