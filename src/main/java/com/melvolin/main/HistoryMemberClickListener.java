/*
 * Item click handler of the history detail member list. Each click toggles the clicked Invitee in
 * the shared ContactListManager selection, then has the activity refresh its members.
 */
package com.melvolin.main;

import android.view.View;
import android.widget.AdapterView;

final class HistoryMemberClickListener implements AdapterView.OnItemClickListener {
    final HistoryDetailActivity activity;

    HistoryMemberClickListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click toggles the member in the shared contact list, then the activity refreshes its
        // selection.
        Conference.Invitee item = (Conference.Invitee) activity.membersList.getAdapter().getItem(position);
        // containsContact picks the branch, so a second click on the same row undoes the first.
        if (ContactListManager.getInstance().containsContact(item)) {
            ContactListManager.getInstance().removeContact(item);
        } else {
            ContactListManager.getInstance().addContact(item);
        }

        HistoryDetailActivity.refreshMembers(activity);
    }
}
