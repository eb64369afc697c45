/*
 * Reports the result of a remove-invitee request back to InviteManager. Every outcome first clears
 * the invitee's removing mark through the synchronized unmarkRemoving, then posts a message. On
 * success the manager drops the entry from its table and broadcasts. On failure it reports the
 * error, using the invitee's name.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * Completion handler for begin_removeInvitee. It posts message 13 with the invitee on success, or
 * message 14 with the inviteId in arg1 and the exception on failure.
 */
final class RemoveInviteeCallback extends Conference.RemoveInviteeCallbackBase
{
  final InviteManager manager;
  private Conference.Invitee invitee;

  RemoveInviteeCallback(InviteManager paramInviteManager, Conference.Invitee paramInvitee)
  {
    this.manager = paramInviteManager;
    this.invitee = paramInvitee;
  }

  @Override
  public final void completed()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("RemoveInviteeResponse   success(contactId = ").append(this.invitee.inviteId);
    localStringBuffer.append(")");
    AppLogger.info("InviteList", localStringBuffer.toString());
    // The mark is cleared before the message is posted, so by the time case 13 runs, isRemoving
    // already returns false for this invitee.
    this.manager.unmarkRemoving(this.invitee);
    Message localMessage = this.manager.obtainMessage(13);
    localMessage.obj = this.invitee;
    localMessage.sendToTarget();
  }

  @Override
  public final void failed(UserException exception)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("contactId = ").append(this.invitee.inviteId);
    IceExceptionHandler.logUserException("InviteList", "RemoveInviteeResponse", localStringBuffer.toString(), exception);
    this.manager.unmarkRemoving(this.invitee);
    Message localMessage = this.manager.obtainMessage(14);
    localMessage.obj = exception;
    // arg1 carries the id so that case 14 can look up the invitee's name in the table for the
    // error text, while obj holds the exception.
    localMessage.arg1 = this.invitee.inviteId;
    localMessage.sendToTarget();
  }

  @Override
  public final void onLocalError(LocalException paramLocalException)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("contactId = ").append(this.invitee.inviteId);
    IceExceptionHandler.logLocalException("InviteList", "RemoveInviteeResponse", localStringBuffer.toString(), paramLocalException);
    this.manager.unmarkRemoving(this.invitee);
    Message localMessage = this.manager.obtainMessage(14);
    localMessage.obj = paramLocalException;
    // Same as the user-exception path. Only the logging helper differs, and the manager cannot
    // tell the two failures apart.
    localMessage.arg1 = this.invitee.inviteId;
    localMessage.sendToTarget();
  }
}
