/*
 * Dialog button handler that destroys the current conference through ConferenceRoomControl and
 * then refreshes the tab so its display follows; the button index is ignored.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.melvolin.conference.ConferenceRoomControl;

final class EndConferenceListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  EndConferenceListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ConferenceRoomControl.getInstance().destroyConference();
    this.tab.updateShow();
  }
}
