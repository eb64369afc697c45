/*
 * Relays the outcome of a call-invite request to InviteManager's handler thread. On success it
 * hands back the same invitee array the request was built from, and the manager moves the matching
 * table entries to state 2. User and local exceptions are logged through different helpers but
 * produce the same failure message.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * Completion handler for begin_callInvite. It posts message 17 with the original invitees on
 * success, or message 18 with the exception on either kind of failure.
 */
final class CallInviteCallback extends Conference.CallInviteCallbackBase
{
  final InviteManager manager;
  private Conference.Invitee[] invitees;
  /**
   * Set to true in the constructor and never changed by this class, so every success message
   * carries FailSendSms=true in its data bundle.
   */
  private boolean failSendSms;

  CallInviteCallback(InviteManager paramInviteManager, Conference.Invitee[] paramArrayOfInvitee)
  {
    this.manager = paramInviteManager;
    this.invitees = paramArrayOfInvitee;
    this.failSendSms = true;
  }

  @Override
  public final void completed()
  {
    AppLogger.info("InviteList", "CallInviteResponse  success");
    Message localMessage = this.manager.obtainMessage(17);
    localMessage.obj = this.invitees;
    // The flag goes in the message's data bundle because obj already holds the invitee array.
    localMessage.getData().putBoolean("FailSendSms", this.failSendSms);
    localMessage.sendToTarget();
  }

  @Override
  public final void failed(UserException exception)
  {
    IceExceptionHandler.logUserException("InviteList", "CallInviteResponse", null, exception);
    Message localMessage = this.manager.obtainMessage(18);
    localMessage.obj = exception;
    localMessage.sendToTarget();
  }

  @Override
  public final void onLocalError(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("InviteList", "CallInviteResponse", null, paramLocalException);
    Message localMessage = this.manager.obtainMessage(18);
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }
}
