/*
 * Delivers RouterConnector's final connected flag to its callback on the thread that built the
 * connector; no callback runs once cancel() has cleared it.
 */
package com.melvolin.connection;

import android.os.Handler;
import android.os.Message;

final class ConnectHandler extends Handler {
	private final RouterConnector thread;

	ConnectHandler(RouterConnector routerConnector) {
		thread = routerConnector;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.thread.callback != null) {
			this.thread.callback.onResult(this.thread.connected);
		}
		super.handleMessage(msg);
	}
}
