/*
 * Loads the common contacts from history on a background thread and sorts them with
 * ContactEntry.descComparator. It then hands the list to the owning ContactHelper on the main
 * thread.
 */
package com.melvolin.main;

import android.os.AsyncTask;

import com.melvolin.history.HistoryHelper;
import com.melvolin.model.ContactEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CommonContactsLoadTask extends AsyncTask {
	final ContactHelper owner;

	CommonContactsLoadTask(ContactHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Each run uses a new list, and queryContacts fills it in place.
		List contactEntries = new ArrayList();
		HistoryHelper.getInstance().queryContacts(contactEntries);
		Collections.sort(contactEntries, ContactEntry.descComparator);
		return contactEntries;
	}

	@Override
	protected final void onPostExecute(Object object) {
		List contactEntries = (List) object;
		// The task is cleared before the cache update, so isLoading() is false when the listener
		// fires.
		owner.clearLoadTask();
		owner.onGetContacts(contactEntries);
		super.onPostExecute(contactEntries);
	}
}
