/*
 * Shows the phone's local contacts in a searchable list with a letter side bar, and lets the user
 * tick contacts into the shared ContactListManager selection. LocalContactAdapter doubles as the
 * side bar's section indexer, and the click, scroll, search and clear listeners all lead back to
 * refreshContacts. load asks LocalContactHelper to load contacts with this view as listener, and
 * onContactsLoaded refreshes again once they arrive.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ActivityHost;
import com.melvolin.model.ListPresenter;
import com.melvolin.model.SideBar;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

public final class LocalContactsView extends ListPresenter implements
		ContactsListener {
	static final String TAG = "AddFromLocaView";
	ListView contactList;
	SideBar sideBar;
	EditText searchInput;

	public LocalContactsView(ActivityHost paramActivityHost) {
		super(paramActivityHost);

		host.findViewById(R.id.add_coferee_local).setVisibility(View.VISIBLE);

		AppLogger.debug(TAG, "init");

		this.contactList = (ListView) host
				.findViewById(R.id.add_cofecee_local_list);
		this.contactList.setVerticalScrollBarEnabled(false);

		LocalContactAdapter adapter = new LocalContactAdapter(this,
				this.context, LocalContactHelper.getInstance()
						.searchContacts(null));
		contactList.setAdapter(adapter);

		TextView selectionText = (TextView) host
				.findViewById(R.id.selection_text);
		sideBar = (SideBar) host.findViewById(R.id.sideBar);
		sideBar.setSectionIndexer(adapter);
		sideBar.setListView(contactList);
		sideBar.setHintView(selectionText);

		contactList.setOnItemClickListener(new LocalContactClickListener(this));
		contactList.setOnScrollListener(new LocalContactScrollListener(this));

		searchInput = ((EditText) host.findViewById(R.id.search_text));
		DialogHelper.showKeyboard(this.context, searchInput);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		host.findViewById(R.id.delete_search_text).setOnClickListener(
				new ClearSearchClickListener(this));
	}

	final void refreshContacts() {
		AppLogger.debug(TAG, "updateContactsList");

		// The current search text, which may be empty, is passed to the helper before the adapter
		// is told to redraw.
		String key = this.searchInput.getText().toString();
		LocalContactHelper.getInstance().searchContacts(key);
		((LocalContactAdapter) this.contactList.getAdapter())
				.notifyDataSetChanged();
		// The loading view shows only while the list is empty and the helper is still loading. An
		// empty result after loading hides it and leaves a blank list.
		if ((this.contactList.getCount() <= 0)
				&& (LocalContactHelper.getInstance().isLoading())) {
			host.findViewById(R.id.load_view).setVisibility(View.VISIBLE);
			return;
		}
		host.findViewById(R.id.load_view).setVisibility(View.GONE);
	}

	/**
	 * Always allows moving on, whatever is selected.
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void onContactsLoaded() {
		refreshContacts();
	}

	@Override
	public final void load() {
		// refreshContacts runs right after the load starts, so the loading view appears if no
		// contacts are available yet.
		LocalContactHelper.getInstance().loadContacts(this);
		// 联系人数据加载前显示等待动画
		refreshContacts();
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void release() {
		host.findViewById(R.id.add_coferee_local).setVisibility(View.GONE);
	}
}
