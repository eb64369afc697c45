/*
 * Callback run after the history list is reloaded from the database.
 */
package com.melvolin.history;

public interface HistoryChangeListener {
	
    void onChanged();
}
