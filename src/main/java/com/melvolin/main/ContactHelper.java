/*
 * Keeps one process-wide contact cache. init must run before getInstance returns anything but
 * null. loadContacts stores the listener and starts CommonContactsLoadTask, and onGetContacts
 * refills the cache and notifies that listener.
 */
package com.melvolin.main;

import android.content.Context;
import android.os.AsyncTask;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ContactEntry;

import java.util.ArrayList;
import java.util.List;

public final class ContactHelper {
	private static ContactHelper instance;

	ContactLoadListener listener;

	AsyncTask loadTask;

	/** 联系人缓存 */
	List contacts = new ArrayList();

	Context appContext;

	private ContactHelper(Context context) {
		// Holds the application context rather than the caller's, so the singleton does not keep
		// an activity alive.
		appContext = context.getApplicationContext();
	}

	public static ContactHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new ContactHelper(context);
		}
	}

	/** 联系人加载完成，去重后缓存常用联系人 */
	final void onGetContacts(List list) {
		AppLogger.debug("CommonContactHelp", "onGetContacts");
		contacts.clear();
		int i = 0;
		for (ContactEntry entry : (List<ContactEntry>) list) {
			if (!contacts.contains(entry)) {
				i++;
				contacts.add(entry);
			}
			// i counts only newly added entries, so the loop stops after the 21st distinct entry;
			// duplicates, judged by ContactEntry equality, are not counted.
			if (i > 20) {
				break;
			}
		}
		if (listener != null) {
			listener.onContactsLoaded();
		}
	}

	final void clearLoadTask() {
		loadTask = null;
	}

	public final void loadContacts(ContactLoadListener listener) {
		this.listener = listener;
		loadTask = new CommonContactsLoadTask(this).execute(new Object[0]);
	}

	public final boolean isLoading() {
		// True only while the task status is RUNNING; a pending or finished task, or no task,
		// gives false.
		return ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING));
	}
}
