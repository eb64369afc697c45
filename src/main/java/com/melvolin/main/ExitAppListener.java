/*
 * Dialog button handler that calls CloudApp's onTerminate for any clicked button index.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class ExitAppListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  ExitAppListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CloudApp.getInstance().onTerminate();
  }
}
