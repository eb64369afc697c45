/*
 * Confirm button of the end-conference dialog. A logged-in conference is stopped through the login
 * module. In any other login state, the phone call is ended through TelecomManager.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.LoginStatus;

final class EndConferenceConfirmListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  EndConferenceConfirmListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only LS_LOGIN_SUCCESS stops the conference, so LS_LOGIN_ING and LS_STOP_ING also end the
    // call.
    if (ConferenceLoginModule.getInstance().getLoginState() == LoginStatus.LS_LOGIN_SUCCESS) {
      ConferenceLoginModule.getInstance().stopConference();
    } else {
      ((android.telecom.TelecomManager) this.tab.context.getSystemService(android.content.Context.TELECOM_SERVICE)).endCall();
    }
  }
}
