/*
 * Runnable that DetailLogTask posts to AppLogger.mainHandler, so the bytes it read reach the
 * LogBytesCallback on that handler's thread.
 */
package com.melvolin.log;

final class DetailLogDelivery
  implements Runnable
{
  final DetailLogTask task;
  private final LogBytesCallback callback;
  private final byte[] logBytes;

  DetailLogDelivery(DetailLogTask paramDetailLogTask, LogBytesCallback paramLogBytesCallback, byte[] paramArrayOfByte)
  {
    this.task = paramDetailLogTask;
    this.callback = paramLogBytesCallback;
    this.logBytes = paramArrayOfByte;
  }

  @Override
  public final void run()
  {
    this.callback.onLogBytes(this.logBytes);
  }
}
