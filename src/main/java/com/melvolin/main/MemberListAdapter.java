/*
 * Adapts a list of Conference.Invitee objects to addressbook_list_item rows for
 * HistoryDetailActivity. Each row shows the member's name and number and a check icon telling
 * whether ContactListManager already contains that member.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.cmeetingphone.main.R;

import java.util.List;

final class MemberListAdapter extends ArrayAdapter {

	final HistoryDetailActivity activity;

	public MemberListAdapter(HistoryDetailActivity activity, Context context,
			List members) {
		super(context, R.layout.addressbook_list_item, members);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and reused; the three child views are found once and kept in a
		// ViewHolder set as the row's tag, which later calls read back.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.addressbook_list_item, null);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.text1);
			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.section_view);
			TextView detailView = (TextView) convertView
					.findViewById(R.id.text2);
			ViewHolder holder = new ViewHolder(this);
			holder.iconView = iconView;
			holder.nameView = nameView;
			holder.detailView = detailView;
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Conference.Invitee invitee = (Conference.Invitee) getItem(position);
		TextView nameView = holder.nameView;
		TextView detailView = holder.detailView;
		ImageView iconView = holder.iconView;
		String address = invitee.address;
		// Falls back to the raw address when formatting yields an empty string.
		String phone = PhoneFormatter.formatDisplay(address);
		if (StringUtil.isEmpty(phone)) {
			phone = address;
		}
		String name = invitee.name;
		name = NameFormatter.format(name);
		// show the name with the number below it only when they differ
		boolean hasName = !StringUtil.isEmpty(name) && !name.equals(phone);
		if (hasName) {
			nameView.setText(name);
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(phone);
		} else {
			nameView.setText(phone);
			detailView.setVisibility(View.GONE);
		}

		// The icon is set on every bind, since a reused row may still show the previous member's
		// state.
		boolean isExist = ContactListManager.getInstance().containsContact(
				invitee);
		if (isExist) {
			iconView.setImageResource(R.drawable.btn_check_on);
		} else {
			iconView.setImageResource(R.drawable.btn_check_off);
		}
		return convertView;
	}
}
