/*
 * Reports the outcome of an asynchronous changeOption request made by MemberModule. Success is
 * only logged. Either kind of failure is logged and then posted to the owning module as message
 * 12, with the option value in arg1 and the exception in obj, so the failure broadcast is built on
 * the module's handler thread.
 */
package com.melvolin.connection;

import Conference.ChangeOptionCallbackBase;
import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * 修改会议选项的异步回调
 */
final class ChangeOptionCallback extends ChangeOptionCallbackBase {

    final MemberModule owner;
    private int option;

    ChangeOptionCallback(MemberModule memberModule, int option) {
        owner = memberModule;
        this.option = option;
    }

    @Override
    public void failed(UserException exception) {
        IceExceptionHandler.logUserException("MemberList", "ChangeOptionResponse", null, exception);
        Message msg = owner.obtainMessage(12);
        msg.arg1 = option;
        msg.obj = exception;
        msg.sendToTarget();
    }

    @Override
    public void failed(LocalException exception) {
        IceExceptionHandler.logLocalException("MemberList", "ChangeOptionResponse", null, exception);
        Message msg = owner.obtainMessage(12);
        msg.arg1 = option;
        msg.obj = exception;
        msg.sendToTarget();
    }

    @Override
    public void completed() {
        AppLogger.info("MemberList", "ChangeOptionResponse success");
    }
}
