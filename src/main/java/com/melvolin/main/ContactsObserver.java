/*
 * Watches phone contact data for LocalContactHelper and, on each change notification, sets its
 * needReload flag so the next loadContacts call queries the contacts again instead of reusing the
 * cached list.
 */
package com.melvolin.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.melvolin.log.AppLogger;

final class ContactsObserver extends ContentObserver {

	final LocalContactHelper owner;

	ContactsObserver(LocalContactHelper owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		AppLogger.info("LocalAdressBookHelp",
				"mContentObserver ContactsContract   onChange");
		owner.needReload = true;
		super.onChange(selfChange);
	}
}
