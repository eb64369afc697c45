/*
 * Shows the local address book as rows grouped by the first character of each entry's sortKey. The
 * first row of each group gets a letter header, and each row has a check mark taken from
 * ContactListManager. The adapter also serves as the SideBar's section indexer, mapping a letter
 * to the first row that starts with it.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvolin.model.ContactEntry;
import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.util.List;

final class LocalContactAdapter extends ArrayAdapter implements SectionIndexer {
	final LocalContactsView owner;

	public LocalContactAdapter(LocalContactsView paramLocalContactsView,
			Context paramContext, List paramList) {
		super(paramContext, R.layout.member_list_item, paramList);
		this.owner = paramLocalContactsView;
	}

	// 获取Section的首字母在ListView中的位置
	@Override
	public final int getPositionForSection(int section) {
		// Section 35, the char code of '#', maps to the first row. Any other letter is found by a
		// linear scan of the first characters of sortKey, returning -1 when no row starts with it:
		// rows sorted A, B, B, D give 1 for 'B' and -1 for 'C'.
		if (section != 35) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				String name = ((ContactEntry) getItem(i)).sortKey;
				char letter = name.charAt(0);
				if (letter == section) {
					return i;
				}
			}
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public final int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.owner.context);
			view = inflater.inflate(R.layout.addressbook_list_item, null);
			TextView nameView = (TextView) view
					.findViewById(R.id.member_item_title);
			TextView letterView = (TextView) view.findViewById(R.id.text1);
			ImageView checkView = (ImageView) view
					.findViewById(R.id.section_view);
			TextView subtitleView = (TextView) view.findViewById(R.id.text2);

			LocalContactViewHolder holder = new LocalContactViewHolder(this);
			holder.nameView = nameView;
			holder.letterView = letterView;
			holder.checkView = checkView;
			holder.subtitleView = subtitleView;
			view.setTag(holder);
		}
		LocalContactViewHolder holder = (LocalContactViewHolder) view.getTag();
		ContactEntry contact = (ContactEntry) getItem(position);
		// nameTextView shows the group letter, while letterTextView shows the contact's name or
		// number.
		TextView nameTextView = holder.nameView;
		TextView letterTextView = holder.letterView;
		TextView subtitleTextView = holder.subtitleView;
		ImageView checkImageView = holder.checkView;
		String displayTitle = PhoneFormatter.normalize(contact.info.address);
		if (StringUtil.isEmpty(displayTitle)) {
			displayTitle = contact.info.address;
		}
		// Every entry needs a non-empty sortKey, since its first character is read here and again
		// for the row above.
		char sortKey = contact.sortKey.charAt(0);
		StringBuffer nameBuffer = new StringBuffer();
		// The header shows on row 0 and on any row whose first sortKey character differs from the
		// row above. For sortKeys Bob, Bill and Cat, row 0 shows B, row 1 shows nothing and row 2
		// shows C. Visibility is set on every path because views are recycled.
		if (position == 0) {
			nameTextView.setVisibility(View.VISIBLE);
			nameTextView.setText(nameBuffer.append(sortKey));
		} else if (position > 0) {
			char previousSortKey = ((ContactEntry) getItem(position - 1)).sortKey
					.charAt(0);
			if (sortKey != previousSortKey) {
				// 显示首字母
				nameTextView.setVisibility(0);
				nameTextView.setText(nameBuffer.append(sortKey));
			} else {
				// 相同首字母不显示
				nameTextView.setVisibility(View.GONE);
			}
		}

		if (StringUtil.isEmpty(contact.info.name)) {
			// 显示电话号码
			letterTextView.setText(displayTitle);
			subtitleTextView.setVisibility(View.GONE);
		} else {
			// 显示名称
			letterTextView.setText(contact.info.name);
			subtitleTextView.setVisibility(View.VISIBLE);
			subtitleTextView.setText(displayTitle);
		}

		if (ContactListManager.getInstance().containsContact(contact.info)) {
			// 选中
			checkImageView.setImageResource(R.drawable.btn_check_on);
		} else {
			// 取消
			checkImageView.setImageResource(R.drawable.btn_check_off);
		}
		return view;
	}
}
