/*
 * Renders each MoreItem as an icon and a title in the More grid.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmeetingphone.main.R;

import java.util.List;

final class MoreAdapter extends ArrayAdapter<MoreItem>
{
	final MoreTab owner;

	public MoreAdapter(MoreTab owner, Context context, List<MoreItem> items)
	{
		super(context, R.layout.more_item, items);
		this.owner = owner;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = convertView;

		if (itemView == null)
		{
			// A recycled convertView is reused; only a missing row is inflated, and its views are
			// rebound on every call.
			itemView = LayoutInflater.from(owner.context).inflate(R.layout.more_item, null);
		}

		ImageView icon = (ImageView) (itemView.findViewById(R.id.icon));
		TextView text = (TextView) (itemView.findViewById(R.id.text));

		MoreItem item = this.getItem(position);

		// The tag carries the item's action so MoreItemClickListener can read it from the clicked
		// view.
		itemView.setTag(item.action);

		icon.setImageResource(item.iconRes);
		text.setText(item.titleRes);

		return itemView;
	}
}
