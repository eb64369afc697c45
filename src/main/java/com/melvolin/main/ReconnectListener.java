/*
 * Dialog button handler that calls ConferenceRoomTab.startConference for any clicked button.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class ReconnectListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  ReconnectListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.tab.startConference();
  }
}
