/*
 * Receives the result of the asynchronous close-all request and posts it to AudioControl. Success
 * posts code 14. Either kind of failure posts code 13 with the exception in obj, and AudioControl
 * then broadcasts ACTION_CLOSEALLMIC_FAIL.
 */
package com.melvolin.connection;

import Conference.CloseAllCallback;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

final class CloseAllMicResponse extends CloseAllCallback {

    final AudioControl control;

    CloseAllMicResponse(AudioControl audioModule) {
        super();
        this.control = audioModule;
    }

    @Override
    public final void completed() {
        AppLogger.info("AudioControl", "CloseAllMicResponse  success");
        control.obtainMessage(14)
                .sendToTarget();
    }

    @Override
    public final void failed(UserException e) {
        // No term ID applies here, so the extra info passed to the logger is null.
        IceExceptionHandler.logUserException("AudioControl", "CloseAllMicResponse",
                null, e);

        Message msg = control.obtainMessage(13);
        msg.obj = e;
        msg.sendToTarget();
    }

    @Override
    public final void failed(LocalException e) {
        IceExceptionHandler.logLocalException("AudioControl", "CloseAllMicResponse",
                null, e);

        Message msg = control.obtainMessage(13);
        msg.obj = e;
        msg.sendToTarget();
    }

}
