/*
 * Passes the result of the stop-conference request to ConferenceRoomTab: success goes to
 * onStopConference, and failure passes the error code and exception to onStopConferenceFail.
 */
package com.melvolin.main;

import com.melvolin.web.StopConferenceListener;

final class StopConferenceCallback
  implements StopConferenceListener
{
  final ConferenceRoomTab tab;
  
  StopConferenceCallback(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onFailure(int paramInt, Exception paramException)
  {
    ConferenceRoomTab.onStopConferenceFail(this.tab, paramInt, paramException);
  }
  
  @Override
  public final void onSuccess()
  {
    ConferenceRoomTab.onStopConference(this.tab);
  }
}
