/*
 * Receives the result of one asynchronous close-mic request for a single terminal. Success is only
 * logged. A user or local Ice failure is logged with the term ID and posted to AudioControl as
 * code 12, which builds a localized error and broadcasts ACTION_CLOSEMIC_FAIL.
 */
package com.melvolin.connection;

import Conference.CloseMicExCallback;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

final class CloseMicResponse extends CloseMicExCallback {

    final AudioControl control;
    /**
     * Kept per request so that the failure message can name the terminal the call was for.
     */
    private short termId = 0;

    CloseMicResponse(AudioControl audioModule, short termId) {
        super();
        this.control = audioModule;
        this.termId = termId;
    }

    @Override
    public final void completed() {
        String text = "CloseMicResponse  response(termId = " + termId + ") ";
        AppLogger.info("AudioControl", text);
    }

    @Override
    public final void failed(UserException e) {
        StringBuffer info = new StringBuffer();
        info.append("termId = ").append(termId);
        IceExceptionHandler.logUserException("AudioControl", "CloseMicResponse",
                info.toString(), e);

        Message msg = control
                .obtainMessage(12);
        // The short widens to int here and AudioControl casts it back to short.
        msg.arg1 = termId;
        msg.obj = e;
        msg.sendToTarget();
    }

    @Override
    public final void failed(LocalException e) {
        StringBuffer info = new StringBuffer();
        info.append("termId = ").append(termId);
        IceExceptionHandler.logLocalException("AudioControl", "CloseMicResponse",
                info.toString(), e);

        Message msg = control
                .obtainMessage(12);
        msg.arg1 = termId;
        msg.obj = e;
        msg.sendToTarget();
    }

}
