package Conference;

/**
 * Adds nothing to IceInternal.ai and only passes the IceInternal.ah on.
 */
final class AsyncCallbackTwo extends IceInternal.ai
{
    public AsyncCallbackTwo(IceInternal.ah __r)
    {
        super(__r);
    }

}
