/*
 * Toggles the tapped contact in or out of the shared ContactListManager selection, then refreshes
 * LocalContactsView so the check marks redraw.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.AdapterView;

import com.melvolin.model.ContactEntry;

final class LocalContactClickListener implements AdapterView.OnItemClickListener {
	final LocalContactsView owner;

	LocalContactClickListener(LocalContactsView paramLocalContactsView) {
		this.owner = paramLocalContactsView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter directly because LocalContactsView adds no header rows to
		// this list.
		ContactEntry contact = (ContactEntry) this.owner.contactList
				.getAdapter().getItem(position);
		if (ContactListManager.getInstance().containsContact(contact.info)) {
			ContactListManager.getInstance().removeContact(contact.info);
		} else {
			ContactListManager.getInstance().addContact(contact.info);
		}
		this.owner.refreshContacts();
	}
}
