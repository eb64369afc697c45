package Log;

/**
 * Proxy of "::Log::ClientLog". reportDetailLog and reportErrLog send the operations of the same
 * names; Ice.OnewayCallback finishes them.
 */
public interface ClientLogPrx extends Ice.ObjectPrx
{
    Ice.AsyncResult reportDetailLog(int id, String logName, byte[] data, ReportDetailLogCallback __cb);

    Ice.AsyncResult reportErrLog(byte[] data, ReportErrLogCallback __cb);
}
