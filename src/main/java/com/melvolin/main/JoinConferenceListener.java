/*
 * Join button of a ConferenceRoomTab dialog. It keeps the dialog open through
 * DialogHelper.preventClose, resets InviteMemberManager, then starts joining the conference.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;

final class JoinConferenceListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  JoinConferenceListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    DialogHelper.preventClose(paramDialogInterface);
    InviteMemberManager.getInstance().reset();
    this.tab.joinConference();
  }
}
