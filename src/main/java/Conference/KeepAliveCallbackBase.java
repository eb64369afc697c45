package Conference;

/**
 * AMI callback of ConferenceSession::keepAlive, for the begin call on ConferenceService.
 */
public abstract class KeepAliveCallbackBase extends IceInternal.TwowayCallback
{
    public abstract void completed();

    public abstract void failed(Ice.UserException __ex);

    public abstract void dispatch(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        dispatch(__ex);
    }

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        try
        {
            ((ConferenceService)__result.getProxy()).cancelRequest(__result);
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
        completed();
    }
}
