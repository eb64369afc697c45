/*
 * On an uncaught exception, terminates the app through CloudApp, formats the stack trace as an ERR
 * message tagged with the thread id, tries LogUtil.sendErrLog, and finally hands the throwable to
 * the handler given at construction.
 */
package com.melvolin.log;

import android.content.Context;

import com.common.util.StringUtil;
import com.melvolin.main.CloudApp;

public final class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler defaultHandler;
  private Context context;
  
  public CrashHandler(Context paramContext, Thread.UncaughtExceptionHandler paramUncaughtExceptionHandler)
  {
    this.defaultHandler = paramUncaughtExceptionHandler;
    this.context = paramContext;
  }

  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    CloudApp.getInstance().onTerminate();
    String report = StringUtil.getStackTraceString(paramThrowable);
    report = AppLogger.formatMessage(LogLevel.ERR, "CrashHandler", report, paramThread.getId());
    boolean sent = LogUtil.sendErrLog(this.context, report);
    // A true result rotates the log; false, which the ClientLog path of sendErrLog always returns,
    // logs the throwable as critical instead.
    if (sent)
    {
      AppLogger.rotateLog(true, true);
    }
    else
    {
      AppLogger.critical("CrashHandler", paramThrowable);
    }
    this.defaultHandler.uncaughtException(paramThread, paramThrowable);
  }
}
