/*
 * Toggles the clicked contact in the shared ContactListManager selection. An entry whose info is
 * already held is removed and any other is added. The owning view then redraws its list so the
 * change shows at once.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.AdapterView;

import com.melvolin.model.ContactEntry;

final class AddFromCommonItemClickListener implements AdapterView.OnItemClickListener
{
	final AddFromCommonView owner;

	AddFromCommonItemClickListener(AddFromCommonView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ContactEntry entry = ((ContactEntry) this.owner.listView.getAdapter().getItem(position));

		if (ContactListManager.getInstance().containsContact(entry.info))
		{
			ContactListManager.getInstance().removeContact(entry.info);
		}
		else
		{
			ContactListManager.getInstance().addContact(entry.info);
		}

		this.owner.refreshList();
	}
}
