/*
 * Callback contract for being told that history records changed.
 */
package com.melvolin.main;

public abstract interface HistoryChangeListener
{
  public abstract void onHistoryChanged();
}
