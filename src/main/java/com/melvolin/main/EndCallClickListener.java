/*
 * Cancels a member's call from its end-call button. A MediaInfo tag passes its shareInfo; an
 * InviteeEntry tag builds a CallStatus from the invitee's id and level.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.connection.InviteManager;

final class EndCallClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  EndCallClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    Object tag = v.getTag();
    if (tag != null) {
      if ((tag instanceof Conference.MediaInfo))
        InviteManager.getInstance().cancelCall(((Conference.MediaInfo)tag).shareInfo);
      else if ((tag instanceof Conference.InviteeEntry)) {
        InviteManager.getInstance().cancelCall(new Conference.CallStatus(((Conference.InviteeEntry)tag).invitee.inviteId, ((Conference.InviteeEntry)tag).invitee.level));
      }
      // Any other non-null tag cancels nothing but still redraws the list.
      this.adapter.notifyDataSetChanged();
    }
  }
}
