/*
 * Clears the search field; the text change then makes SearchTextWatcher refresh the contact list
 * with an empty key.
 */
package com.melvolin.main;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final LocalContactsView owner;

	ClearSearchClickListener(LocalContactsView paramLocalContactsView) {
		this.owner = paramLocalContactsView;
	}

	@Override
	public final void onClick(View paramView) {
		this.owner.searchInput.setText(null);
	}
}
