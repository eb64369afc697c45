/*
 * Removes the invitee that SelectedConfereeAdapter stored in the clicked view's tag from the
 * shared ContactListManager list, then asks AddFromInputView to redraw.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.log.AppLogger;

final class ConfereeDeleteClickListener implements View.OnClickListener {
	final SelectedConfereeAdapter owner;

	ConfereeDeleteClickListener(SelectedConfereeAdapter paramConfereeAdapter) {
		this.owner = paramConfereeAdapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag is read at click time, so a recycled row deletes whichever invitee it last
		// showed.
		Object tag = view.getTag();
		Conference.Invitee invitee = (Conference.Invitee) tag;
		ContactListManager.getInstance().removeContact(invitee);
		this.owner.parent.notifyConfereesChanged();
		AppLogger.debug(AddFromInputView.TAG, "delete          "
				+ invitee.address);
	}
}
