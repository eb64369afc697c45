/*
 * Turns the server's reply to a PSTN invite request into a handler message for InviteManager. When
 * the reply has one status per invitee, each status is written back into the invitee at the same
 * index, so the array the manager stores carries the ids the server assigned. A reply of the wrong
 * length, a user exception or a local exception produces the failure message instead. The
 * needPrompt flag rides in arg1 as 1 or 0.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * Completion handler for begin_addPSTNInvite. It posts message 11 or 12 to the manager instead of
 * touching the table, so the table is only changed on the handler's thread.
 */
final class AddPstnInviteCallback extends Conference.ParticipantsCallback
{
  final InviteManager manager;
  /**
   * Same array that was passed to begin_addPSTNInvite; completed changes its elements in place and
   * forwards the array itself as the message obj.
   */
  private Conference.Invitee[] inviteeArray;
  private boolean needPrompt;

  AddPstnInviteCallback(InviteManager paramInviteManager, Conference.Invitee[] paramArrayOfInvitee, boolean paramBoolean)
  {
    this.manager = paramInviteManager;
    this.inviteeArray = paramArrayOfInvitee;
    this.needPrompt = paramBoolean;
  }

  @Override
  public final void completed(Conference.CallStatus[] paramArrayOfCallStatus)
  {
    // Statuses are paired with invitees by position, so a reply of a different length cannot be
    // matched and is treated as a failure.
    if (paramArrayOfCallStatus.length == this.inviteeArray.length)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("AddPSTNInviteResponse  success(");
      for (int i = 0; i < paramArrayOfCallStatus.length; ++i)
      {
        // For example, a three-number request whose reply is codes 41, 42, 43 leaves the invitees
        // with inviteId 41, 42 and 43, replacing the 0 that addPstnInvites set.
        this.inviteeArray[i].inviteId = paramArrayOfCallStatus[i].code;
        this.inviteeArray[i].level = paramArrayOfCallStatus[i].state;
        localStringBuffer.append("[").append(this.inviteeArray[i].inviteId).append(":").append(this.inviteeArray[i].address).append("]");
      }
      localStringBuffer.append(")");
      AppLogger.info("InviteList", localStringBuffer.toString());
      Message localMessage = this.manager.obtainMessage(11);
      localMessage.obj = this.inviteeArray;
      if (this.needPrompt)
        localMessage.arg1 = 1;
      else
        localMessage.arg1 = 0;
      localMessage.sendToTarget();
    }
    else
    {
      AppLogger.warn("InviteList", "AddPSTNInviteResponse   response(add  length  not right)");
      // arg1 is not set on this path and stays 0, so the failure broadcast carries
      // needPrompt=false whatever was requested.
      this.manager.obtainMessage(12).sendToTarget();
    }
  }

  @Override
  public final void failed(UserException exception)
  {
    IceExceptionHandler.logUserException("InviteList", "AddPSTNInviteResponse", null, exception);
    Message localMessage = this.manager.obtainMessage(12);
    if (this.needPrompt)
      localMessage.arg1 = 1;
    else
      localMessage.arg1 = 0;
    localMessage.obj = exception;
    localMessage.sendToTarget();
  }

  @Override
  public final void onLocalError(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("InviteList", "AddPSTNInviteResponse", null, paramLocalException);
    Message localMessage = this.manager.obtainMessage(12);
    if (this.needPrompt)
      localMessage.arg1 = 1;
    else
      localMessage.arg1 = 0;
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }
}
