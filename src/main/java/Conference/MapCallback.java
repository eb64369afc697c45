package Conference;

/**
 * AMI callback of ConferenceSession::getInviteMembers, for the begin call on ConferenceService.
 */
public abstract class MapCallback extends IceInternal.TwowayCallback
{
    public abstract void completed(java.util.Map __ret);

    public abstract void failed(Ice.UserException __ex);

    public abstract void onLocalError(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onLocalError(__ex);
    }

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        java.util.Map __ret = null;
        try
        {
            __ret = ((ConferenceService)__result.getProxy()).endGetConferenceInfo(__result);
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
