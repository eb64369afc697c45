/*
 * Takes the error text with AppLogger.readAndClearErrors, then posts an ErrLogDelivery so the
 * callback gets it on AppLogger.mainHandler.
 */
package com.melvolin.log;

final class ErrLogTask
  implements Runnable
{
  private final LogTextCallback callback;

  ErrLogTask(LogTextCallback paramLogTextCallback)
  {
    this.callback = paramLogTextCallback;
  }

  @Override
  public final void run()
  {
    String logText = AppLogger.readAndClearErrors();
    AppLogger.mainHandler.post(new ErrLogDelivery(this, this.callback, logText));
  }
}
