package Conference;

/**
 * Created by the dispatcher for notifyReportStatus, which then returns DispatchAsync.
 */
final class NotifyReportStatusCallback extends IceInternal.ai
{
    public
    NotifyReportStatusCallback(IceInternal.ah in)
    {
	super(in);
    }
}
