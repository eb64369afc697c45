/*
 * Holds a notifyReportStatus request left pending by DispatchAsync.
 */
package Conference;

final class NotifyReportStatusCallback extends IceInternal.IncomingAsync
{
    public
    NotifyReportStatusCallback(IceInternal.Incoming in)
    {
	super(in);
    }
}
