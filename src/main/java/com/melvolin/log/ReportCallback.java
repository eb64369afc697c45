/*
 * Response listener for the error-log POST: success writes a debug line and errors are ignored.
 */
package com.melvolin.log;

import com.melvolin.web.ResponseListener;

final class ReportCallback
  implements ResponseListener
{
  @Override
  public final void onError(Exception paramException)
  {
  }

  @Override
  public final void onSuccess(String paramString)
  {
    AppLogger.debug("LogUtil", "reportErrLog   success !");
  }
}
