/*
 * Handles a row's delete button. With no conference, an Invitee tag is removed from the local
 * invite list through InviteMemberManager. When offline, nothing happens. In any other state, an
 * InviteeEntry tag is removed from the call through InviteManager as a TP_CALL invitee; other tag
 * types are ignored.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.connection.InviteManager;

final class RemoveMemberClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  RemoveMemberClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    Object tag = v.getTag();
    if (tag == null)
      return;
    ConferenceRoomControl.getInstance();
    ConferenceState state = ConferenceRoomControl.getConferenceState();
    if (state == ConferenceState.noConference) {
      if ((tag instanceof Conference.Invitee)) {
        InviteMemberManager.getInstance().removeMember((Conference.Invitee)tag);
      }
      return;
    }

    if (state != ConferenceState.offLine)
    {
      if ((tag instanceof Conference.InviteeEntry))
        InviteManager.getInstance().removeInvitee(Conference.InviteType.TP_CALL, ((Conference.InviteeEntry)tag).invitee);
    }
  }
}
