package com.melvolin.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.MemberModule;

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
      this.tab.activity.sendBroadcast(new Intent("ICEExceptionHandler.ACTION_NETWORK_EXCEPTION"));
      break;
    case 12:
      this.tab.prepareRelogin();
      ConferenceLoginModule.getInstance().login(MemberModule.getInstance().getRoomInfo(), "web");
      this.tab.handler.removeMessages(12);
      break;
    case 13:
      new AccountInfoHelper().showAccountInfo(this.tab.activity, false);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
