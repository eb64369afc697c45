/*
 * Uploads client log data to a log server over Ice and, after each successful upload, starts the
 * next detail-log report. The server address is read from LogReportConfig on every call, so a new
 * proxy is built and checked each time. Both reporting methods hand the data to a response object,
 * which posts code 0 back here on success. handleMessage then continues the upload cycle.
 */
package com.melvolin.connection;

import Log.ClientLogPrx;
import Log.ClientLogPrxHelper;

import android.content.Context;
import android.os.Message;

import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;
import com.melvolin.log.LogReportConfig;
import com.melvolin.log.LogUtil;
import com.melvolin.log.ReportServerConfig;

public final class ClientLog extends ModuleBase {

    private static ClientLog instance;

    private ClientLog(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ClientLog getInstance() {
        return instance;
    }

    /**
     * Package-private and effective only on the first call; getInstance returns null until this
     * runs.
     */
    static void init(Context context) {
        if (instance == null) {
            instance = new ClientLog(context);
        }
    }

    /**
     * Runs the full proxy lookup, including a remote checkedCast, just to answer. It returns false
     * when no config exists or the server cannot be reached.
     */
    public static boolean isLogServerAvailable() {
        boolean result = false;
        if (getLogProxy() != null) {
            result = true;
        }
        return result;
    }

    private static ClientLogPrx getLogProxy() {
        ClientLogPrx proxy = null;

        ReportServerConfig config = LogReportConfig.getInstance().getConfig();
        if (config == null) {
            return proxy;
        }

        // For host H and port 4500 this builds "Log.ClientLogServer:tcp -h H -p 4500", an Ice
        // stringified proxy that names the identity, transport, host and port.
        StringBuffer endPoint = new StringBuffer();
        endPoint.append("Log.ClientLogServer:tcp");
        endPoint.append(" -h ").append(config.host);
        endPoint.append(" -p ").append(config.serverPort);
        try {
            proxy = ClientLogPrxHelper.checkedCast(IceCommunicator.getInstance()
                    .stringToProxy(endPoint.toString()));
        } catch (Ice.LocalException e) {
            // An unreachable server counts as no server.
            AppLogger.warn("ClientLog", "getLogProxy  (" + e.getClass().getName() + ")");
        }

        return proxy;
    }

    /**
     * With no proxy the data is dropped after an error log; otherwise the response object keeps
     * the bytes so a failed send can hand them back to AppLogger.
     */
    public final void reportDetailLog(int rogTypeID, String srtLogName,
                                      byte[] data) {
        ClientLogPrx proxy = getLogProxy();
        if (proxy != null) {
            proxy.reportDetailLog(rogTypeID, srtLogName, data,
                    new ReportDetailLogResponse(this, data));

        } else {
            AppLogger.error("ClientLog", "reportDetailLog (prx is null)");
        }
    }

    public final void reportErrLog(byte[] data) {
        ClientLogPrx proxy = getLogProxy();
        if (proxy != null) {
            proxy.reportErrLog(data, new ReportErrLogResponse(this, data));
        } else {
            AppLogger.error("ClientLog", "reportErrLog (prx is null)");
        }
    }

    @Override
    public final ModuleType getModuleType() {
        return ModuleType.MODTP_CLIENT_LOG;
    }

    @Override
    public final void release() {
        super.stop(LineOffReason.QUIT_MEETING);
    }

    @Override
    public final void stop(LineOffReason exitType) {
        super.stop(exitType);
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // a log report succeeded
            case 0:
                // The block just reported is dropped before the next detail-log report starts.
                AppLogger.clearReportingFile();
                // Both response classes post code 0, so a successful error-log upload also starts
                // a detail-log report.
                LogUtil.reportDetailLog(context);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
