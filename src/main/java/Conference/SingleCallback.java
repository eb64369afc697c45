package Conference;

/**
 * AMI callback of ConferenceSession::getPSTNHostActor, for the begin call on ConferenceService.
 */
public abstract class SingleCallback extends IceInternal.TwowayCallback
{
    public abstract void completed(CallStatus __ret);

    public abstract void failed(Ice.UserException __ex);

    public abstract void failed(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        failed(__ex);
    }

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        CallStatus __ret = null;
        try
        {
            __ret = ((ConferenceService)__result.getProxy()).endGetMember(__result);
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
