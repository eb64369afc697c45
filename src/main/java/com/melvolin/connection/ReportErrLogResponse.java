/*
 * Handles the outcome of one error-log upload the same way as the detail-log response. Success
 * posts code 0 to ClientLog. A local Ice failure produces a log entry, and the unsent bytes are
 * passed to AppLogger.writeReport.
 */
package com.melvolin.connection;

import Ice.LocalException;

import Log.ReportErrLogCallback;

import android.net.ConnectivityManager;

import com.melvolin.log.AppLogger;
import com.common.util.DialogHelper;
import com.common.util.StringUtil;

final class ReportErrLogResponse extends ReportErrLogCallback {

    /**
     * Held only so that a failed upload can return the same bytes to AppLogger.
     */
    private byte[] logData = null;
    final ClientLog clientLog;

    ReportErrLogResponse(ClientLog clientLog, byte[] data) {
        super();
        this.clientLog = clientLog;
        this.logData = data;
    }

    @Override
    public final void completed() {
        AppLogger.debug("ClientLog", "report errLog success ! ");
        clientLog.obtainMessage(0)
                .sendToTarget();
    }

    @Override
    public final void failed(LocalException e) {
        if (DialogHelper.getNetworkType(clientLog.context) == ConnectivityManager.TYPE_WIFI) {
            IceExceptionHandler.logLocalException("ClientLog",
                    "ReportErrLogResponse", StringUtil.getExceptionInfo(e), e);
        } else {
            IceExceptionHandler.logLocalException("ClientLog",
                    "ReportErrLogResponse", null, e);
        }
        AppLogger.writeReport(logData);
    }

}
