/*
 * Lists the chosen invitees from ContactListManager, each with its normalized number and a delete
 * button.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;

import java.util.List;

final class SelectedConfereeAdapter extends ArrayAdapter {
	final AddFromInputView parent;

	public SelectedConfereeAdapter(AddFromInputView paramInputView,
			Context paramContext, List paramList) {
		super(paramContext, R.layout.member_list_item, paramList);
		this.parent = paramInputView;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewGroup) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(this.parent.context);
			// Views are reused as given; the number text and action button are looked up on every
			// bind rather than cached.
			view = inflater.inflate(R.layout.member_list_item, null);
		}
		Conference.Invitee invitee = (Conference.Invitee) getItem(position);
		TextView numberView = view.findViewById(R.id.text);
		String number = PhoneFormatter.normalize(invitee.address);
		numberView.setText(number);
		View actionView = view.findViewById(R.id.action_button);
		// The invitee goes on the button's tag because ConfereeDeleteClickListener reads it from
		// there at click time, and a recycled row gets its current invitee before any later tap.
		actionView.setTag(invitee);
		// 生成删除联系人点击事件监听器
		ConfereeDeleteClickListener deleteClickListener = new ConfereeDeleteClickListener(
				this);
		actionView.setOnClickListener(deleteClickListener);

		return view;
	}
}
