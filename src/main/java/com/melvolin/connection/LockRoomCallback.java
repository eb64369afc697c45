/*
 * Reports the outcome of an asynchronous lockRoom request. Success is only logged. Both kinds of
 * failure log the requested lock flag and post message 15 to the owning MemberModule, with the
 * exception in obj and the flag in arg1. The module turns that message into a lock or unlock
 * failure broadcast.
 */
package com.melvolin.connection;

import Conference.LockRoomCallbackBase;
import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

final class LockRoomCallback extends LockRoomCallbackBase {

    final MemberModule owner;
    private boolean lock;

    public LockRoomCallback(MemberModule memberModule, boolean lock) {
        owner = memberModule;
        this.lock = lock;
    }

    @Override
    public void completed() {
        AppLogger.info("MemberList", "LockRoomResponse success");
    }

    @Override
    public void failed(UserException exception) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("lock = ").append(lock);
        IceExceptionHandler.logUserException("MemberList", "LockRoomResponse", buffer.toString(), exception);
        Message msg = owner.obtainMessage(15);
        msg.obj = exception;
        // arg1 must hold 1 for true, because the handler reads the flag back as msg.arg1 == 1.
        msg.arg1 = (lock ? 1 : 0);
        msg.sendToTarget();
    }

    @Override
    public void failed(LocalException exception) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("lock = ").append(lock);
        IceExceptionHandler.logLocalException("MemberList", "LockRoomResponse", buffer.toString(), exception);
        Message msg = owner.obtainMessage(15);
        msg.obj = exception;
        msg.arg1 = (lock ? 1 : 0);
        msg.sendToTarget();
    }

}
