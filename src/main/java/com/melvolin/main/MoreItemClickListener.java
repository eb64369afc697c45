/*
 * Dispatches a grid click to MoreTab.performAction, using the action tag MoreAdapter set on the
 * clicked view.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.AdapterView;

final class MoreItemClickListener implements AdapterView.OnItemClickListener
{
	final MoreTab owner;
	
	MoreItemClickListener(MoreTab owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MoreAction action = (MoreAction) view.getTag();
		this.owner.performAction(action);
	}
}
