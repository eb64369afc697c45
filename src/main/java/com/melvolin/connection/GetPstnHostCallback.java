/*
 * Receives the asynchronous reply to the PSTN host query and posts it to PstnControl. On success
 * the CallStatus goes as GET_PSTN_HOST; for either failure kind the exception goes as
 * GET_PSTN_HOST_FAIL. PstnControl then handles the result on its own thread.
 */
package com.melvolin.connection;

import Conference.CallStatus;
import Conference.SingleCallback;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

final class GetPstnHostCallback extends SingleCallback {
	private final PstnControl owner;

	GetPstnHostCallback(PstnControl pstnControl) {
		owner = pstnControl;
	}

	@Override
	public void completed(CallStatus pstnHost) {
		AppLogger.debug("PSTNControl","GetPSTNHostResponse   success(contactId = "
						+ pstnHost.code + ")");
		Message msg = owner.obtainMessage(PstnControl.GET_PSTN_HOST);
		// PstnControl stores this object as its current PSTN host.
		msg.obj = pstnHost;
		msg.sendToTarget();
	}

	@Override
	public void failed(UserException ex) {
		IceExceptionHandler.logUserException("PSTNControl",
				"GetPSTNHostResponse", null, ex);
		Message msg = owner.obtainMessage(PstnControl.GET_PSTN_HOST_FAIL);
		msg.obj = ex;
		msg.sendToTarget();
	}

	@Override
	public void failed(LocalException ex) {
		IceExceptionHandler.logLocalException("PSTNControl",
				"GetPSTNHostResponse", null, ex);
		Message msg = owner.obtainMessage(PstnControl.GET_PSTN_HOST_FAIL);
		msg.obj = ex;
		msg.sendToTarget();
	}
}
