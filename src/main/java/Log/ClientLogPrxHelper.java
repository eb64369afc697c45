/*
 * Client stub for the ClientLog interface: each report method marshals its arguments into an
 * asynchronous Ice request, sends it and returns the pending AsyncResult, whose outcome reaches
 * the given callback. checkedCast checks the remote type against the id in __ids before the proxy
 * is used.
 */
package Log;

/**
 * Client stub for "::Log::ClientLog".
 */
public final class ClientLogPrxHelper extends Ice.ObjectPrxHelperBase implements ClientLogPrx
{
    /**
     * Type ids, most general first; index 1 is this interface's id, which ice_staticId returns.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Log::ClientLog"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Asks the server with ice_isA whether the object is a ClientLog; null when it is not.
     */
    public static ClientLogPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), ClientLogPrx.class, ClientLogPrxHelper.class);
    }

    @Override
    public Ice.AsyncResult reportDetailLog(int id, String logName, byte[] data, ReportDetailLogCallback __cb)
    {
        IceInternal.OutgoingAsync __result = getOutgoingAsync("reportDetailLog", __cb);
        try
        {
            __result.prepare("reportDetailLog", Ice.OperationMode.Normal, null, false, false);
            // Arguments are written in the operation's parameter order (int, string, then byte
            // sequence), and the server reads them in that order, so reordering them breaks
            // decoding.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeInt(id);
            __os.writeString(logName);
            __os.writeByteSeq(data);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // A failure while preparing or sending is not thrown here: abort hands it to the
            // callback, and the AsyncResult is still returned.
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public Ice.AsyncResult reportErrLog(byte[] data, ReportErrLogCallback __cb)
    {
        IceInternal.OutgoingAsync __result = getOutgoingAsync("reportErrLog", __cb);
        try
        {
            __result.prepare("reportErrLog", Ice.OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeByteSeq(data);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }
}
