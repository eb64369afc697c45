/*
 * Caches the views of one LocalContactAdapter row; nameView displays the group letter and
 * letterView the contact's name or number.
 */
package com.melvolin.main;

import android.widget.ImageView;
import android.widget.TextView;

final class LocalContactViewHolder {
	TextView nameView;
	TextView letterView;
	TextView subtitleView;
	ImageView checkView;
	final LocalContactAdapter adapter;

	LocalContactViewHolder(LocalContactAdapter paramLocalContactAdapter) {
		this.adapter = paramLocalContactAdapter;
	}
}
