/*
 * Keeps the SideBar's highlighted letter in step with the list by reading the first visible
 * entry's sortKey on every scroll event.
 */
package com.melvolin.main;

import android.widget.AbsListView;
import android.widget.Adapter;

import com.melvolin.model.ContactEntry;

final class LocalContactScrollListener implements AbsListView.OnScrollListener {
	final LocalContactsView owner;

	LocalContactScrollListener(LocalContactsView paramLocalContactsView) {
		this.owner = paramLocalContactsView;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
		Adapter adapter = owner.contactList.getAdapter();
		// paramInt1 is the first visible position; the adapter check skips unset or empty lists,
		// where there is no item to read.
		if (adapter != null && adapter.getCount() > 0) {
			ContactEntry entry = (ContactEntry) adapter.getItem(paramInt1);
			char sortKey = entry.sortKey.charAt(0);
			owner.sideBar.setCurrentLetter(sortKey);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
	}
}
