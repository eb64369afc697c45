/*
 * LogTextCallback that sends the error text with LogUtil.sendErrLog and the stored context,
 * discarding the result.
 */
package com.melvolin.log;

import android.content.Context;

final class ErrLogSubmitter
  implements LogTextCallback
{
  private final Context context;

  ErrLogSubmitter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final void onLogText(String paramString)
  {
    LogUtil.sendErrLog(this.context, paramString);
  }
}
