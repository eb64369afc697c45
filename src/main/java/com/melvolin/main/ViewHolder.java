/*
 * Holds a list row's three child views, filled once by MemberListAdapter when the row is inflated.
 */
package com.melvolin.main;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView nameView;
	TextView detailView;
	ImageView iconView;
	final MemberListAdapter owner;

	ViewHolder(MemberListAdapter owner) {
		this.owner = owner;
	}
}
