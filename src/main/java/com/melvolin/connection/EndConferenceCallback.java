/*
 * Handles the reply to an end-conference call for ConferenceLoginModule: success logs and queues
 * message 16 to the module one second later, while a local or user exception is logged through
 * IceExceptionHandler and queued at once as message 15 carrying the exception in obj.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

import Conference.EndConferenceCallbackBase;

final class EndConferenceCallback extends EndConferenceCallbackBase
{
  final ConferenceLoginModule conference;

  private EndConferenceCallback(ConferenceLoginModule paramConferenceLoginModule)
  {
    this.conference = paramConferenceLoginModule;
  }

  /**
   * The byte argument is never read; it only lets package callers reach the private constructor.
   */
  EndConferenceCallback(ConferenceLoginModule paramConferenceLoginModule, byte paramByte)
  {
    this(paramConferenceLoginModule);
  }

  @Override
  public final void completed()
  {
    AppLogger.info("ConferenceLogin", "EndConferenceResponse  success");
    Message localMessage = this.conference.obtainMessage(16);
    // The module gets message 16 no sooner than 1000 ms after the success reply.
    this.conference.sendMessageDelayed(localMessage, 1000L);
  }

  @Override
  public final void dispatch(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("ConferenceLogin", "EndConferenceResponse", null, paramLocalException);
    Message localMessage = this.conference.obtainMessage(15);
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }

  @Override
  public final void failed(UserException paramUserException)
  {
    IceExceptionHandler.logUserException("ConferenceLogin", "EndConferenceResponse", null, paramUserException);
    Message localMessage = this.conference.obtainMessage(15);
    localMessage.obj = paramUserException;
    localMessage.sendToTarget();
  }
}
