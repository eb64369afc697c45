/*
 * Re-dials one invitee from a row's call button. The button's tag must be an InviteeEntry, and the
 * list is redrawn only when InviteManager reports that the call was placed.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.connection.InviteManager;

final class CallClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  CallClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter; }

  @Override
  public final void onClick(View v) {
    Object tag = v.getTag();
    if (tag != null) {
      if (!(tag instanceof Conference.InviteeEntry))
        return;
      if (InviteManager.getInstance().callInvite(new Conference.Invitee[] { ((Conference.InviteeEntry)tag).invitee }))
        this.adapter.notifyDataSetChanged();
    }
  }
}
