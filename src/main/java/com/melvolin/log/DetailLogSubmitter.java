/*
 * LogBytesCallback that uploads a detail log: non-empty bytes go to ClientLog.reportDetailLog with
 * the meeting id and a file name of the app name plus "_android.log" when ClientLog exists and its
 * log server is available, are otherwise handed to AppLogger.writeReport, and null or empty bytes
 * only log a warning.
 */
package com.melvolin.log;

import android.content.Context;

import com.common.util.DialogHelper;
import com.melvolin.connection.ClientLog;
import com.melvolin.conference.ConferenceParameter;

final class DetailLogSubmitter
  implements LogBytesCallback
{
  private final Context context;

  DetailLogSubmitter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final void onLogBytes(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      if ((ClientLog.getInstance() != null) && (ClientLog.getInstance().isLogServerAvailable()))
      {
        String fileName = DialogHelper.getAppName(this.context) + "_android.log";
        ClientLog.getInstance().reportDetailLog(ConferenceParameter.getInstance().getMeetId(), fileName, paramArrayOfByte);
      }
      else
      {
        AppLogger.writeReport(paramArrayOfByte);
      }
    }
    else
      AppLogger.warn("LogUtil", "detail  log is null !");
  }
}
