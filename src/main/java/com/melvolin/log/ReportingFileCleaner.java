/*
 * Deletes AppLogger.reportingFile while holding the AppLogger.logDir lock.
 */
package com.melvolin.log;

final class ReportingFileCleaner
  implements Runnable
{
  @Override
  public final void run()
  {
    synchronized (AppLogger.logDir)
    {
      AppLogger.reportingFile.delete();
    }
  }
}
