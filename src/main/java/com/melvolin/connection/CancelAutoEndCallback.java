/*
 * Handles the reply to a cancel-auto-end call for ConferenceLoginModule: success is only logged,
 * while a local or user exception is logged through IceExceptionHandler and then queued to the
 * module as message 13 with the exception as obj, so the module deals with the failure through its
 * own message queue.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

import Conference.CancelAutoEndCallbackBase;

final class CancelAutoEndCallback extends CancelAutoEndCallbackBase
{
  final ConferenceLoginModule conference;

  private CancelAutoEndCallback(ConferenceLoginModule paramConferenceLoginModule)
  {
    this.conference = paramConferenceLoginModule;
  }

  /**
   * The byte argument is never read; it only gives package callers a way past the private
   * constructor.
   */
  CancelAutoEndCallback(ConferenceLoginModule paramConferenceLoginModule, byte paramByte)
  {
    this(paramConferenceLoginModule);
  }

  @Override
  public final void completed()
  {
    AppLogger.info("ConferenceLogin", "CancelAutoEndResponse success)");
  }

  @Override
  public final void dispatch(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("ConferenceLogin", "CancelAutoEndResponse", null, paramLocalException);
    Message localMessage = this.conference.obtainMessage(13);
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }

  @Override
  public final void failed(UserException paramUserException)
  {
    IceExceptionHandler.logUserException("ConferenceLogin", "CancelAutoEndResponse", null, paramUserException);
    Message localMessage = this.conference.obtainMessage(13);
    localMessage.obj = paramUserException;
    localMessage.sendToTarget();
  }
}
