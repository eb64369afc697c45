package com.melvolin.connection;

import Ice.LocalException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * Completion handler for begin_cancelCall. The call-status code goes in arg1 so the handler can
 * find the invitee: message 20 on success, message 19 with the exception on failure.
 */
final class CancelCallCallback extends Conference.CallbackBase
{
  final InviteManager manager;
  private Conference.CallStatus contact;

  CancelCallCallback(InviteManager paramInviteManager, Conference.CallStatus paramCallStatus)
  {
    this.manager = paramInviteManager;
    this.contact = paramCallStatus;
  }

  @Override
  public final void onError(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("InviteList", "CancelCallResponse", "contactId = " + this.contact.code, paramLocalException);
    Message localMessage = this.manager.obtainMessage(19);
    localMessage.arg1 = this.contact.code;
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }

  @Override
  public final void onSuccess()
  {
    AppLogger.info("InviteList", "CancelCallResponse  success");
    Message localMessage = this.manager.obtainMessage(20);
    localMessage.arg1 = this.contact.code;
    localMessage.sendToTarget();
  }
}
