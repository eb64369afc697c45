package Conference;

/**
 * Adds nothing to IceInternal.IncomingAsync and only passes the IceInternal.Incoming on.
 */
final class ExeCmdCallback extends IceInternal.IncomingAsync
{
    public ExeCmdCallback(IceInternal.Incoming __r)
    {
        super(__r);
    }

}
