/*
 * Message 0 calls LogUtil.reportErrLog, which sends message 0 again 120 s later, keeping reports
 * periodic.
 */
package com.melvolin.log;

import android.os.Handler;
import android.os.Message;

final class ReportHandler extends Handler {
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        LogUtil.reportErrLog();
        break;
    }
    super.handleMessage(msg);
  }
}
