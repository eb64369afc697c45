/*
 * Runs posted tab actions on the handler's thread, chosen by message.what: 11 broadcasts a
 * network-exception action, 12 joins the conference, 13 shows account info, and other values do
 * nothing.
 */
package com.melvolin.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;


final class ConferenceHandler
  extends Handler
{
  final ConferenceRoomTab tab;
  
  ConferenceHandler(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 11:
      this.tab.context.sendBroadcast(new Intent("ICEExceptionHandler.ACTION_NETWORK_EXCEPTION"));
      break;
    case 12:
      this.tab.joinConference();
      // Any other queued 12 messages are dropped after the join, so a burst of join messages leads
      // to a single join.
      this.tab.mHandler.removeMessages(12);
      break;
    case 13:
      new AccountInfoHelper().showAccountInfo(this.tab.context, false);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
