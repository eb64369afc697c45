/*
 * Handler callback for logger messages: what 0 appends its String obj to the log file, what 3
 * rotates the log before appending obj to the error file, and every message, known or not, is
 * reported handled.
 */
package com.melvolin.log;

import android.os.Handler;
import android.os.Message;

final class LogMessageCallback
  implements Handler.Callback
{
  @Override
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 0:
      AppLogger.appendLogFile((String)msg.obj);
      break;
    case 3:
      AppLogger.rotateLog(true, true);
      AppLogger.appendErrorFile((String)msg.obj);
    }
    return true;
  }
}
