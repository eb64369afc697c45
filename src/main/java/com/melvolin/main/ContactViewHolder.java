/*
 * Caches the three views of one ContactListAdapter row so recycled rows skip the view lookups.
 */
package com.melvolin.main;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	TextView nameView;
	TextView subtitleView;
	ImageView checkView;
	final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
