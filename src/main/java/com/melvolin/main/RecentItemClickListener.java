/*
 * Adds the tapped recent number through addPhone and then closes the popup.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.AdapterView;

final class RecentItemClickListener implements AdapterView.OnItemClickListener {
	final AddFromInputView owner;

	RecentItemClickListener(AddFromInputView paramInputView) {
		this.owner = paramInputView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight into recentInputs, the list the popup adapter was built over.
		String str = (String) this.owner.recentInputs.get(position);
		this.owner.addPhone(str);
		this.owner.hidePopupWindow();
	}
}
