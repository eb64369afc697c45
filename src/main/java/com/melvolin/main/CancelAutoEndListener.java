/*
 * Button handler of a ConferenceRoomTab dialog. It asks the conference login module to cancel the
 * automatic end, then passes the dialog to DialogHelper.allowClose.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;
import com.melvolin.connection.ConferenceLoginModule;

final class CancelAutoEndListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  CancelAutoEndListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ConferenceLoginModule.getInstance().cancelAutoEnd();
    DialogHelper.allowClose(paramDialogInterface);
  }
}
