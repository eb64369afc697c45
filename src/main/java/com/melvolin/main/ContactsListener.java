/*
 * Notified from LocalContactsLoadTask.onPostExecute once loaded contacts are merged in.
 */
package com.melvolin.main;

interface ContactsListener {
	void onContactsLoaded();
}
