/*
 * Receives whether a connection attempt to an Access server succeeded.
 */
package com.melvolin.connection;

/**
 * 连接监听器
 */
interface ConnectListener {
	void onConnectResult(boolean res);
}
