/*
 * Completes one asynchronous session refresh. A reply schedules the next refresh through
 * startHandshake(), which keeps the cycle going. Either exception is only logged, so after a
 * failed refresh no further refresh is sent until startHandshake() is called again.
 */
package com.melvolin.connection;

import Ice.LocalException;
import Ice.UserException;

/**
 * 刷新Session结果
 * 
 *
 */
final class SessionRefreshCallback extends Glacier2.Callback_Router_refreshSession {
	final IceCommunicator owner;

	private SessionRefreshCallback(IceCommunicator owner) {
		this.owner = owner;
	}

	SessionRefreshCallback(IceCommunicator owner, byte b) {
		this(owner);
	}

	@Override
	public final void response() {
		this.owner.startHandshake();
	}

	@Override
	public final void exception(UserException ex) {
		IceExceptionHandler.logUserException("IceCommunication", "ReflushSessionResponse", null, ex);
	}

	@Override
	public final void exception(LocalException ex) {
		IceExceptionHandler.logLocalException("IceCommunication", "ReflushSessionResponse", null, ex);
	}
}
