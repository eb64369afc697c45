/*
 * Reads the report bytes with AppLogger.readReport on whatever thread runs it, then posts a
 * DetailLogDelivery so the callback receives them on AppLogger.mainHandler.
 */
package com.melvolin.log;

final class DetailLogTask
  implements Runnable
{
  private final LogBytesCallback callback;

  DetailLogTask(LogBytesCallback paramLogBytesCallback)
  {
    this.callback = paramLogBytesCallback;
  }

  @Override
  public final void run()
  {
    byte[] logBytes = AppLogger.readReport();
    AppLogger.mainHandler.post(new DetailLogDelivery(this, this.callback, logBytes));
  }
}
