/*
 * Dialog button that stops the conference through the login module without checking the login
 * state, then hands the dialog to DialogHelper.allowClose.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;
import com.melvolin.connection.ConferenceLoginModule;

final class EndNowListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  EndNowListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ConferenceLoginModule.getInstance().stopConference();
    DialogHelper.allowClose(paramDialogInterface);
  }
}
