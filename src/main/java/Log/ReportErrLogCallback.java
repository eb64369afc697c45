package Log;

/**
 * AMI callback of ClientLog::reportErrLog, a void operation without user exceptions: Ice.OnewayCallback ends it
 * and reports the outcome through completed() and failed(Ice.LocalException).
 */
public abstract class ReportErrLogCallback extends Ice.OnewayCallback
{
    public abstract void completed();

    public abstract void failed(Ice.LocalException __ex);

    @Override
    public final void response()
    {
        completed();
    }

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        failed(__ex);
    }
}
