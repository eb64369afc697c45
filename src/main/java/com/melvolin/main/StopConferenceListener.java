/*
 * Dialog button handler that begins stopping the current conference. It lets the dialog close and
 * hides progress, then reads the meeting id from ConferenceParameter and sends a stop request with
 * the app token. StopConferenceCallback carries the reply back to the tab.
 */
package com.melvolin.main;

import android.content.DialogInterface;

import com.common.util.DialogHelper;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.log.AppLogger;
import com.melvolin.web.StopConferenceRequest;

final class StopConferenceListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  StopConferenceListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    DialogHelper.allowClose(paramDialogInterface);
    this.tab.hideProgressDialog();
    int conId = ConferenceParameter.getInstance().getMeetId();
    AppLogger.debug("TabConfrenceRoom", "beginStopConference  (conId = " + conId + ")");
    StopConferenceRequest.getInstance().stopConference(CloudApp.getInstance().getToken(), conId, new StopConferenceCallback(this.tab));
  }
}
