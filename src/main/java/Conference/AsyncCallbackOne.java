package Conference;

/**
 * Adds nothing to IceInternal.ai and only passes the IceInternal.ah on.
 */
final class AsyncCallbackOne extends IceInternal.ai
{
    public AsyncCallbackOne(IceInternal.ah __r)
    {
        super(__r);
    }

}
