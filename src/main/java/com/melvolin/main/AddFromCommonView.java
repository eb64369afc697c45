/*
 * Shows ContactHelper's contacts inside the host screen so the user can pick entries into
 * ContactListManager. The constructor reveals the local-add panel, hides the search and side bars,
 * and wires the adapter and click listener. load() starts loading with this view as listener, both
 * it and onContactsLoaded() redraw through refreshList(), and release() hides the panel again.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.ListView;

import com.melvolin.model.ActivityHost;
import com.melvolin.model.ListPresenter;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

public final class AddFromCommonView extends ListPresenter implements ContactLoadListener
{
	ListView listView;

	public AddFromCommonView(ActivityHost host)
	{
		super(host);
		
		this.host.findViewById(R.id.add_coferee_local).setVisibility(View.VISIBLE);
		this.host.findViewById(R.id.search_bar).setVisibility(View.GONE);

		AppLogger.debug("AddFromCommon", "init");
		this.listView = (ListView) this.host.findViewById(R.id.add_cofecee_local_list);
		this.listView.setVerticalScrollBarEnabled(true);

		// init must run before getInstance(), because the adapter is built straight from the
		// helper's contacts collection.
		ContactHelper.init(this.context);
		ContactListAdapter adapter = new ContactListAdapter(this, this.context, ContactHelper.getInstance().contacts);

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new AddFromCommonItemClickListener(this));

		this.host.findViewById(R.id.sideBar).setVisibility(View.GONE);
	}

	final void refreshList()
	{
		((ContactListAdapter) this.listView.getAdapter()).notifyDataSetChanged();

		// The loading view shows only while the list is empty and contacts are still loading; a
		// filled list or a finished load hides it.
		if (this.listView.getCount() <= 0 && ((ContactHelper.getInstance()).isLoading()))
		{
			host.findViewById(R.id.load_view).setVisibility(View.VISIBLE);
		}
		else
		{
			host.findViewById(R.id.load_view).setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}

	@Override
	public final void onContactsLoaded()
	{
		refreshList();
	}

	@Override
	public final void load()
	{
		ContactHelper.getInstance().loadContacts(this);

		refreshList();
	}

	@Override
	public final void refresh()
	{
	}

	@Override
	public final void release()
	{
		this.host.findViewById(R.id.add_coferee_local).setVisibility(View.GONE);
	}
}
