/*
 * Handles the reply to a keep-alive call for ConferenceLoginModule: success asks the module to
 * scheduleStatusCheck, while a local or user exception is logged with the call's start time and
 * then queued to the module as message 17 carrying the exception in obj.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.common.util.StringUtil;

import Conference.KeepAliveCallbackBase;

final class KeepAliveCallback extends KeepAliveCallbackBase
{
  final ConferenceLoginModule conference;
  /**
   * Start time supplied by the creator; it only feeds the failure logs, formatted with
   * StringUtil.timeFormat into text such as "startTime = " plus the formatted time.
   */
  private long startTime;

  KeepAliveCallback(ConferenceLoginModule paramConferenceLoginModule, long paramLong)
  {
    this.conference = paramConferenceLoginModule;
    this.startTime = paramLong;
  }

  @Override
  public final void completed()
  {
    this.conference.scheduleStatusCheck();
  }

  @Override
  public final void dispatch(LocalException paramLocalException)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("startTime = ").append(StringUtil.formatTime(this.startTime, StringUtil.timeFormat));
    IceExceptionHandler.logLocalException("ConferenceLogin", "KeepAliveResponse", localStringBuffer.toString(), paramLocalException);
    Message localMessage = this.conference.obtainMessage(17);
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }

  @Override
  public final void failed(UserException paramUserException)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("startTime = ").append(StringUtil.formatTime(this.startTime, StringUtil.timeFormat));
    IceExceptionHandler.logUserException("ConferenceLogin", "KeepAliveResponse", localStringBuffer.toString(), paramUserException);
    Message localMessage = this.conference.obtainMessage(17);
    localMessage.obj = paramUserException;
    localMessage.sendToTarget();
  }
}
