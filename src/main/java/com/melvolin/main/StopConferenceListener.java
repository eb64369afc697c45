package com.melvolin.main;

import android.content.DialogInterface;

import com.base.util.DialogHelper;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.utils.LogUtil;
import com.melvolin.web.ConferenceWebService;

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
    int conId = ConferenceParameter.getInstance().getConferenceId();
    LogUtil.debug("TabConfrenceRoom", "beginStopConference  (conId = " + conId + ")");
    ConferenceWebService.getInstance().stopConference(CloudApp.getInstance().getAccount(), conId, new StopConferenceCallback(this.tab));
  }
}
