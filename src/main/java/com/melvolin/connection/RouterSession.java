/*
 * Holds what RouterConnector fills in for the router it connected to: the Glacier2 proxy, client
 * category, router and callback adapter.
 */
package com.melvolin.connection;

import com.melvolin.conference.ConferenceServer;

public final class RouterSession {
	private final RouterConnector thread;

	public RouterSession(RouterConnector routerConnector) {
		thread = routerConnector;
	}

	Glacier2.RouterPrx glacierSession;
	String sessionId;
	ConferenceServer router;
	Ice.ObjectAdapter adapter;
}
