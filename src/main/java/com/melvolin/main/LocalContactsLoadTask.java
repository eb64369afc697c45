/*
 * Loads phone contacts in the background for LocalContactHelper. doInBackground queries name and
 * number for each phone row, skips rows whose Invitee equals one already seen, and returns the
 * entries sorted; onPostExecute, back on the main thread, merges new entries into the helper's
 * list and notifies its listener.
 */
package com.melvolin.main;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.common.util.InitialLetterHelper;
import com.common.util.StringUtil;
import com.melvolin.log.AppLogger;
import com.melvolin.model.ContactEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class LocalContactsLoadTask extends AsyncTask {

	final LocalContactHelper owner;

	LocalContactsLoadTask(LocalContactHelper helper) {
		super();
		owner = helper;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Context context = owner.appContext;
		List contacts = new ArrayList();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String PROJECTION[] = new String[] {
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		ContentResolver resolver = context.getContentResolver();
		// With no selection every phone row is read; the final order comes from the later
		// Collections.sort.
		Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				List existPhones = new ArrayList();
				StringBuffer buffer = new StringBuffer();
				do {
					String name = cursor.getString(0);
					String phone = cursor.getString(1);
					if (!StringUtil.isEmpty(phone)) {
						// Spaces are stripped first, so a number made only of spaces is skipped by
						// the second check.
						phone = phone.replace(" ", "");
						if (!StringUtil.isEmpty(phone)) {
							Conference.Invitee info = new Conference.Invitee();
							info.address = phone;
							info.name = name;
							if (existPhones.contains(info)) {
								// Inside a do-while, continue jumps to the cursor.moveToNext()
								// test, so only this row is skipped.
								continue;
							}
							existPhones.add(info);
							ContactEntry entry = new ContactEntry(info);
							// sort key: initials followed by the name, '#' when there is no name
							if (StringUtil.isEmpty(name)) {
								buffer.append('#');
							} else {
								InitialLetterHelper.appendInitials(name, buffer);
								buffer.append(name);
							}
							entry.sortKey = buffer.toString();
							// The shared buffer is emptied after each key so keys do not run
							// together.
							buffer.delete(0, buffer.length());
							contacts.add(entry);
						}
					}
				} while (cursor.moveToNext());
				Collections.sort(contacts, ContactEntry.ascComparator);
			}
			cursor.close();
		}
		return contacts;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List contacts = (List) result;
		// Cleared first so isLoading reports false once results are handled.
		owner.loadTask = null;
		final String tag = "LocalAdressBookHelp";
		AppLogger.debug(tag, "onGetContacts");
		Iterator iterator = contacts.iterator();
		while (iterator.hasNext()) {
			ContactEntry entry = (ContactEntry) iterator.next();
			// Entries already in the helper's list are not added again, so repeated loads do not
			// duplicate them.
			if (!owner.contacts.contains(entry)) {
				owner.contacts.add(entry);
			}
		}
		if (owner.listener != null) {
			owner.listener.onContactsLoaded();
		}
		super.onPostExecute(contacts);
	}
}
