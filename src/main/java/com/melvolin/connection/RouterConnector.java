/*
 * Background thread that tries each router in list order until a Glacier2 session is created on
 * one. It fills the shared RouterSession with that router, session id, callback adapter and proxy.
 * When the loop ends it posts to ConnectHandler, which reports the connected flag to the callback
 * on the handler's thread. cancel() clears the callback and makes the loop return before the next
 * attempt, without posting.
 */
package com.melvolin.connection;

import Ice.UserException;

import android.os.Handler;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceServer;
import com.melvolin.log.AppLogger;
import com.common.util.StringUtil;

import java.util.Iterator;
import java.util.List;

final class RouterConnector extends Thread {

	ConnectorCallback callback;
	boolean connected;
	private boolean cancelled;
	private Ice.Communicator communicator;
	private List routers;
	private RouterSession session;
	private Handler resultHandler;

	RouterConnector(Ice.Communicator communicator, List routers,
			ConnectorCallback callback) {
		this.session = new RouterSession(this);
		this.cancelled = false;
		this.resultHandler = new ConnectHandler(this);
		this.communicator = communicator;
		this.routers = routers;
		this.callback = callback;
		this.connected = false;
	}

	final ConnectorCallback getCallback() {
		return this.callback;
	}

	final RouterSession getSession() {
		return this.session;
	}

	/**
	 * An attempt already in progress is not interrupted; the flag is only seen before the next
	 * router.
	 */
	final void cancel() {
		this.callback = null;
		this.cancelled = true;
	}

	@Override
	public void run() {
		List mRouter = this.routers;
		Iterator iter = mRouter.iterator();
		while (iter.hasNext()) {
			ConferenceServer router = (ConferenceServer) iter.next();
			// Checked before each attempt; returning here skips the result message entirely.
			if (cancelled) {
				return;
			} else if (connectAccess(router, this.communicator)) {
				this.connected = true;
				break;
			}
		}

		// Posted after a success or after every router failed. connected stays false in the latter
		// case, including for an empty list.
		this.resultHandler.sendEmptyMessage(0);
		super.run();
	}

	private boolean connectAccess(ConferenceServer router,
			Ice.Communicator communicator) {
		boolean result = true;
		Ice.ObjectAdapter adapter;
		Glacier2.RouterPrx glacierSession;
		String sessionId;

		try {
			StringBuffer buff = new StringBuffer();
			// The proxy string has the form s<id>/Access:tcp -h <host> -p <port>; for example, id
			// 7 and port 4063 give s7/Access:tcp -h <host> -p 4063.
			buff.append("s").append(router.id);
			buff.append("/Access:tcp -h ").append(router.host);
			buff.append(" -p ").append(router.port);
			AppLogger.info("RouterConnector", "connAccess(" + buff.toString()
					+ ")");
			glacierSession = Glacier2.RouterPrxHelper.uncheckedCast(communicator
					.stringToProxy(buff.toString()));
			buff.delete(0, buff.length());
			// The session user name is T followed by the access token, and the password is empty.
			buff.append("T").append(
					ConferenceParameter.getInstance().getAccessToken());

			try {
				AppLogger.info("RouterConnector", "connAccess    "
						+ "createSession()");
				glacierSession.createSession(buff.toString(), "");
			} catch (UserException err) {
				// A rejected session only fails this router. Other exceptions, such as connection
				// failures, reach the outer catch and also return false.
				IceExceptionHandler.logUserException("RouterConnector",
						"createSession()", "", err);
				result = false;
			}

			if (result) {
				sessionId = glacierSession.getCategoryForClient();
				adapter = communicator.createObjectAdapterWithRouter("CallbackAdapter",
						glacierSession);
				// Written only on success, which also ends the loop, so the fields describe the
				// one connected router.
				this.session.router = router;
				this.session.sessionId = sessionId;
				this.session.adapter = adapter;
				this.session.glacierSession = glacierSession;
			}
		} catch (Exception exception) {
			AppLogger.error("RouterConnector", "connAccess fail(" + StringUtil.getExceptionInfo(exception)
					+ ")");
			result = false;
		}
		return result;
	}
}
