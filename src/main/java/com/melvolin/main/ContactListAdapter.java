/*
 * Renders contact entries as rows with a name, an optional phone subtitle and a check mark that
 * shows whether ContactListManager already holds the contact. Row views are looked up once per
 * inflated row and kept in a ContactViewHolder tag for reuse.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvolin.model.ContactEntry;
import com.cmeetingphone.main.R;
import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.util.List;

final class ContactListAdapter extends ArrayAdapter {
	final AddFromCommonView parent;

	public ContactListAdapter(AddFromCommonView paramCommonView,
			Context paramContext, List paramList) {
		super(paramContext, R.layout.member_list_item, paramList);
		this.parent = paramCommonView;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewGroup) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(this.parent.context);
			convertView = inflater.inflate(
					R.layout.addressbook_list_item, null);
			TextView nameView = convertView
					.findViewById(R.id.text1);
			ImageView checkView = convertView
					.findViewById(R.id.section_view);
			TextView subtitleView = convertView
					.findViewById(R.id.text2);
			ContactViewHolder holder = new ContactViewHolder(this);
			holder.checkView = checkView;
			holder.nameView = nameView;
			holder.subtitleView = subtitleView;
			convertView.setTag(holder);
		}
		ContactViewHolder holder= (ContactViewHolder) convertView.getTag();
		ContactEntry entry = (ContactEntry) getItem(position);
		TextView nameView= holder.nameView;
		TextView subtitleView= holder.subtitleView;
		ImageView checkView= holder.checkView;
		// Falls back to the raw address when normalizing yields an empty string.
		String phoneNumber = PhoneFormatter
				.normalize(entry.info.address);
		if (StringUtil.isEmpty(phoneNumber)) {
			phoneNumber = entry.info.address;
		}
		String name= NameFormatter
				.format(entry.info.name);
		// A missing name, or one equal to the number, shows just the number and hides the
		// subtitle; otherwise the name is the title and the number the subtitle. Both branches set
		// the subtitle's visibility because recycled rows keep their old state.
		if (StringUtil.isEmpty(name)||name.equals(phoneNumber)) {
			nameView.setText(phoneNumber);
			subtitleView.setVisibility(View.GONE);
		} else{
			nameView.setText(name);
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(phoneNumber);
		}
		// The check mark reads the live selection from ContactListManager on every bind, so
		// notifyDataSetChanged is enough to update it.
		if (ContactListManager.getInstance().containsContact(
				entry.info)) {
			checkView.setImageResource(R.drawable.btn_check_on);
		} else {
			checkView.setImageResource(R.drawable.btn_check_off);
		}
		return convertView;
	}
}
