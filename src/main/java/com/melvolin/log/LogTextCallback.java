package com.melvolin.log;

/**
 * Receives collected error log text, which ErrLogDelivery delivers on mainHandler.
 */
public abstract interface LogTextCallback
{
  public abstract void onLogText(String paramString);
}
