/*
 * Runnable that ErrLogTask posts to AppLogger.mainHandler, passing the error text it read to the
 * LogTextCallback on that handler's thread.
 */
package com.melvolin.log;

final class ErrLogDelivery
  implements Runnable
{
  final ErrLogTask task;
  private final LogTextCallback callback;
  private final String logText;

  ErrLogDelivery(ErrLogTask paramErrLogTask, LogTextCallback paramLogTextCallback, String paramString)
  {
    this.task = paramErrLogTask;
    this.callback = paramLogTextCallback;
    this.logText = paramString;
  }

  @Override
  public final void run()
  {
    this.callback.onLogText(this.logText);
  }
}
