/*
 * Turns the asynchronous result of a conference login into messages for ConferenceLoginModule. A
 * successful login posts message 10 carrying the returned conference state. Either kind of failure
 * is first logged through IceExceptionHandler and then posts message 11 carrying the exception.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

import android.os.Message;

import com.melvolin.log.AppLogger;

/**
 * 登录通知CallBack
 *
 */
final class ConferenceLoginCallback extends Conference.LoginCallback {
	/**
	 * ConferenceLoginModule serves as the Android handler. Results reach it as messages rather than direct
	 * calls.
	 */
	final ConferenceLoginModule handler;

	private ConferenceLoginCallback(ConferenceLoginModule handler) {
		this.handler = handler;
	}

	ConferenceLoginCallback(ConferenceLoginModule handler, byte b) {
		this(handler);
	}

	@Override
	public final void loginCompleted(Conference.ConferenceState conferenceState) {
		//登录成功
		AppLogger.info("ConferenceLogin", new StringBuffer().append("LoginConferenceResponse  success").toString());
		// obtainMessage ties the message to the module, so sendToTarget delivers it on that
		// handler's thread and not on the thread running this callback.
		final Message m = handler.obtainMessage(10);
		m.obj = conferenceState;
		m.sendToTarget();
	}

	@Override
	public final void exception(UserException ex) {
		//登录失败
		IceExceptionHandler.logUserException("ConferenceLogin", "LoginConferenceResponse", null, ex);
		// User and local exceptions share message 11, so the receiver can tell them apart only by
		// the type of m.obj.
		final Message m = handler.obtainMessage(11);
		m.obj = ex;
		m.sendToTarget();
	}

	@Override
	public final void exception(LocalException ex) {
		//登录失败
		IceExceptionHandler.logLocalException("ConferenceLogin", "LoginConferenceResponse", null, ex);
		final Message m = handler.obtainMessage(11);
		m.obj = ex;
		m.sendToTarget();
	}
}
