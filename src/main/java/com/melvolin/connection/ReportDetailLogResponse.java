/*
 * Handles the outcome of one detail-log upload. Success posts code 0 to ClientLog, which clears
 * the reporting file and starts the next report. A local Ice failure is logged, and the unsent
 * bytes are passed to AppLogger.writeReport.
 */
package com.melvolin.connection;

import Ice.LocalException;

import Log.ReportDetailLogCallback;

import android.net.ConnectivityManager;

import com.melvolin.log.AppLogger;
import com.common.util.DialogHelper;
import com.common.util.StringUtil;

final class ReportDetailLogResponse extends ReportDetailLogCallback {

    private byte[] logData = null;
    final ClientLog clientLog;

    ReportDetailLogResponse(ClientLog clientLog, byte[] data) {
        super();
        this.clientLog = clientLog;
        this.logData = data;
    }

    @Override
    public final void completed() {
        AppLogger.debug("ClientLog", "report detail log success ! ");
        clientLog
                .obtainMessage(0)
                .sendToTarget();
    }

    @Override
    public final void failed(LocalException e) {
        // On Wi-Fi the full exception info is attached to the log entry; on other networks only
        // the exception itself is logged.
        if (DialogHelper.getNetworkType(clientLog.context) == ConnectivityManager.TYPE_WIFI) {
            IceExceptionHandler.logLocalException("ClientLog",
                    "ReportDetailLogResponse",
                    StringUtil.getExceptionInfo(e), e);
        } else {
            IceExceptionHandler.logLocalException("ClientLog",
                    "ReportDetailLogResponse", null, e);
        }
        AppLogger.writeReport(logData);
    }

}
