/*
 * Receives true when RouterConnector set up a session on some router, and false otherwise.
 */
package com.melvolin.connection;

interface ConnectorCallback {
	void onResult(boolean result);
}
