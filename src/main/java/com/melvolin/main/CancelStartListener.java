/*
 * Button handler of a ConferenceRoomTab dialog. It cancels the call to the PSTN host through
 * InviteManager, then hands the dialog to DialogHelper.allowClose.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;
import com.melvolin.connection.InviteManager;
import com.melvolin.connection.PstnControl;

final class CancelStartListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  CancelStartListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The host is read from PstnControl when the button is clicked.
    InviteManager.getInstance().cancelCall(PstnControl.getInstance().getPstnHost());
    DialogHelper.allowClose(paramDialogInterface);
  }
}
