/*
 * Forwards the invited-member map to InviteManager, whose handler replaces the whole invitee table
 * with the TP_CALL entries from it. The map is posted rather than applied here, so the table is
 * replaced on the handler's thread.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

import java.util.Map;

/**
 * Completion handler for begin_getInviteMembers. It passes the map on unchanged in message 15;
 * both kinds of failure become message 16 carrying the exception.
 */
final class GetMembersCallback extends Conference.MapCallback
{
  final InviteManager manager;

  GetMembersCallback(InviteManager paramInviteManager)
  {
    this.manager = paramInviteManager;
  }

  @Override
  public final void failed(UserException paramUserException)
  {
    // Both failure kinds become message 16, which reports the error and broadcasts the get-members
    // failure.
    IceExceptionHandler.logUserException("InviteList", "GetInviteeMembersResponse", null, paramUserException);
    Message localMessage = this.manager.obtainMessage(16);
    localMessage.obj = paramUserException;
    localMessage.sendToTarget();
  }

  @Override
  public final void completed(Map paramMap)
  {
    AppLogger.info("InviteList", "GetInviteeMembersResponse  success");
    Message localMessage = this.manager.obtainMessage(15);
    localMessage.obj = paramMap;
    localMessage.sendToTarget();
  }

  @Override
  public final void onLocalError(LocalException paramLocalException)
  {
    IceExceptionHandler.logLocalException("InviteList", "GetInviteeMembersResponse", null, paramLocalException);
    Message localMessage = this.manager.obtainMessage(16);
    localMessage.obj = paramLocalException;
    localMessage.sendToTarget();
  }
}
