/*
 * Callback interface with one method that is handed a raw List.
 */
package com.melvolin.connection;

import java.util.List;

interface ListCallback {
	public abstract void onListChanged(List list);
}
