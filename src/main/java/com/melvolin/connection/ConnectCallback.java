/*
 * Receives the outcome of a RouterConnector's attempt. On success it copies the router proxy,
 * access server, session id and adapter from the connector's session into IceCommunicator, then
 * notifies the listener and destroys the connector.
 */
package com.melvolin.connection;

/**
 * 连接Access回调
 * 
 *
 */
final class ConnectCallback implements ConnectorCallback {
	final IceCommunicator owner;

	ConnectCallback(IceCommunicator owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		// 只处理当前连接器的回调
		if (this == this.owner.connector.getCallback()) {
			if (success) {
				RouterSession session = this.owner.connector.getSession();
				this.owner.router = session.glacierSession;
				this.owner.communicator.setDefaultRouter(this.owner.router);
				this.owner.accessInfo = session.router;
				this.owner.token = session.sessionId;
				this.owner.adapter = session.adapter;
			}

			this.owner.listener.onConnectResult(success);
			this.owner.destroyConnector();
		}
	}
}
