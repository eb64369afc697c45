package Conference;

/**
 * The shared end of the AMI callbacks on ConferenceService, AudioCtrlPrx and ConferenceRoom: end(...) is the
 * operation's end method and its reply goes to completed(...); a user exception goes to failed(Ice.UserException),
 * a local or system one to exception(...), which each callback hands to its own method.
 */
public abstract class ResultCallbackBase<T> extends IceInternal.TwowayCallback
{
    public abstract void completed(T __ret);

    public abstract void failed(Ice.UserException __ex);

    abstract T end(Ice.AsyncResult __result) throws Ice.UserException;

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        T __ret = null;
        try
        {
            __ret = end(__result);
        }
        catch(Ice.UserException __ex)
        {
            failed(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            exception(__ex);
            return;
        }
        completed(__ret);
    }
}
