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
    this.tab.onStopConferenceFailure(paramInt, paramException);
  }
  
  @Override
  public final void onSuccess()
  {
    this.tab.onStopConferenceSuccess();
  }
}
