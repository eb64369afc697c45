package com.melvolin.main;

import android.content.DialogInterface;

import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.LoginState;

final class ReLoginListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  ReLoginListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (ConferenceLoginModule.getInstance().getLoginState() == LoginState.LS_LOGIN_SUCCESS) {
      ConferenceLoginModule.getInstance().stopConference();
    } else {
      com.android.internal.telephony.a_2.a(this.tab.context);
    }
  }
}
