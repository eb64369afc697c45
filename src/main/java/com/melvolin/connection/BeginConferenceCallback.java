/*
 * Receives the asynchronous reply to the begin-conference request and forwards it to PstnControl
 * as a message. PstnControl then handles success or failure on its own handler thread instead of
 * the ICE callback thread.
 */
package com.melvolin.connection;

import Conference.CallStatus;
import Conference.ParticipantCallback;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

final class BeginConferenceCallback extends ParticipantCallback {
	private final PstnControl owner;

	BeginConferenceCallback(PstnControl pstnControl) {
		owner = pstnControl;
	}

	@Override
	public void completed(CallStatus status) {
		AppLogger.info("PSTNControl","BeginConferenceResponse  success(ContactId = "
						+ status.code + ")");

		Message msg = owner.obtainMessage(PstnControl.BEGIN_CONFERENCE_SUCCESS);
		msg.sendToTarget();

	}

	@Override
	public void failed(UserException ex) {
		IceExceptionHandler.logUserException("PSTNControl",
				"BeginConferenceResponse", null, ex);
		Message msg = owner.obtainMessage(PstnControl.BEGIN_CONFERENCE_FAIL);
		// Both failure kinds carry the exception in obj, which PstnControl casts back to Exception
		// to report it and build the error text.
		msg.obj = ex;
		msg.sendToTarget();

	}

	@Override
	public void failed(LocalException ex) {
		IceExceptionHandler.logLocalException("PSTNControl",
				"BeginConferenceResponse", null, ex);
		Message msg = owner.obtainMessage(PstnControl.BEGIN_CONFERENCE_FAIL);
		msg.obj = ex;
		msg.sendToTarget();
	}
}
