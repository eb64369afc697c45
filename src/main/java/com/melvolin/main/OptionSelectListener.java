/*
 * Acts on the index chosen in a dialog list. Item 0 asks AudioControl to close every microphone.
 * Item 1 flips the room lock by requesting the opposite of its current state. Other indexes do
 * nothing.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.melvolin.connection.AudioControl;
import com.melvolin.connection.MemberModule;

final class OptionSelectListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  OptionSelectListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      AudioControl.getInstance().requestCloseAll();
      break;
    case 1:
      MemberModule.getInstance().lockRoom(!MemberModule.getInstance().isRoomLocked());
      break;
    default:
      break;
    }
  }
}
