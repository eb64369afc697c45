/*
 * Retry button of the login-failure dialog. It starts the conference login again, then asks the
 * tab to hide the failure dialog.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.melvolin.conference.ConferenceRoomControl;

final class RetryLoginListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  RetryLoginListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ConferenceRoomControl.startLogin();
    this.tab.hideLoginFailDialog();
  }
}
