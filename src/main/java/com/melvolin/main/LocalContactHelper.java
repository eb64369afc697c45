/*
 * Caches the device's phone contacts for search, as a singleton tied to the application context. A
 * content observer on phone data marks the cache stale; loadContacts then starts a
 * LocalContactsLoadTask, which fills contacts and calls the stored listener. searchContacts
 * filters whatever has loaded so far.
 */
package com.melvolin.main;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ContactEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalContactHelper {

	private static LocalContactHelper instance;
	ContactsListener listener;
	AsyncTask loadTask;
	Context appContext;
	List contacts = new ArrayList();
	private List searchResults = new ArrayList();
	/**
	 * Starts true so the first loadContacts call loads; set again by ContactsObserver.
	 */
	boolean needReload = true;
	private Handler handler;
	private ContentObserver observer;

	private LocalContactHelper(Context ctx) {
		this.handler = new Handler(Looper.getMainLooper());
		// Keeps the application context so the singleton never holds an activity. The Handler is
		// bound to the main looper, so a thread without one (the crash handler's) may build it.
		appContext = ctx.getApplicationContext();
		if (this.observer == null) {
			this.observer = new ContactsObserver(this, handler);
		}
		ContentResolver resolver = appContext.getContentResolver();
		resolver.registerContentObserver(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true,
				observer);
	}

	public final static LocalContactHelper getInstance() {
		if (instance == null) {
			CloudApp app = CloudApp.getInstance();
			instance = new LocalContactHelper(app.getApplicationContext());
		}
		return instance;
	}

	public final List searchContacts(String search) {
		final String tag = "LocalAdressBookHelp";
		AppLogger.debug(tag, "getContacts (search = " + search + ")");
		// One shared result list is cleared and refilled on each call, so a list returned earlier
		// changes too.
		searchResults.clear();
		if (TextUtils.isEmpty(search)) {
			searchResults.addAll(contacts);
		} else {
			// Upper-cased before matching sortKey and address, so "ab" is looked for as "AB".
			String searchText = search.toUpperCase();
			Iterator iterator = contacts.iterator();
			while (iterator.hasNext()) {
				ContactEntry entry = (ContactEntry) iterator.next();
				if (entry != null) {
					if (entry.sortKey.contains(searchText)
							|| entry.info.address.contains(searchText)) {
						searchResults.add(entry);
					}
				}
			}
		}
		return searchResults;
	}

	public final void loadContacts(ContactsListener listener) {
		this.listener = listener;
		// When nothing has changed no task starts and the listener is not called, so callers must
		// read the cached contacts themselves.
		if (needReload) {
			contacts.clear();
			loadTask = new LocalContactsLoadTask(this).execute();
			needReload = false;
		}
	}

	public final boolean isLoading() {
		return loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	public final void release() {
		// Drops the singleton and unregisters the observer; the next getInstance builds and
		// registers a new helper.
		if (instance != null) {
			instance = null;
			if (observer != null) {
				appContext.getContentResolver().unregisterContentObserver(
						observer);
			}
		}
	}
}
