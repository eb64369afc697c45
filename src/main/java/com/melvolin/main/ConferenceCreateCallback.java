/*
 * Handles the result of a create-conference request for ConferenceRoomTab. On failure it opens a
 * retry dialog showing the message. On success it refreshes the call controls and title bar and
 * then acts on the returned code.
 */
package com.melvolin.main;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.log.AppLogger;
import com.melvolin.web.CreateConferenceListener;

final class ConferenceCreateCallback
  implements CreateConferenceListener
{
  final ConferenceRoomTab tab;
  
  ConferenceCreateCallback(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onFail(String paramString)
  {
    AppLogger.debug("TabConfrenceRoom", "onCreateFail");
    ConferenceRoomTab.showRetryDialog(this.tab, paramString);
  }
  
  @Override
  public final void onSuccess(int paramInt)
  {
    AppLogger.debug("TabConfrenceRoom", "onCreateSuccess   (code = " + paramInt + ")");
    this.tab.updateCallControls();
    this.tab.updateTitleBar();
    // Code 0 marks the conference parameters as reconnecting and starts login, leaving the
    // progress dialog open. Code 8 hides progress and opens the dialog from
    // showHaveConferenceDialog. Any other code only hides progress.
    if (paramInt == 0)
    {
      ConferenceParameter.getInstance().setReconnecting(true);
      ConferenceRoomControl.startLogin();
    }
    else if (paramInt == 8)
    {
      this.tab.hideProgressDialog();
      ConferenceRoomTab.showHaveConferenceDialog(this.tab);
    }
    else
    {
      this.tab.hideProgressDialog();
    }
  }
}
