package com.melvolin.connection;

/**
 * Receives true when some router gave a session, and false otherwise.
 */
interface ConnectCallback2 {
	void onResult(boolean result);
}
