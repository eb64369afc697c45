package Conference;

/**
 * AMI callback of ConferenceSession::callInvite, for the begin call on ConferenceService.
 * The CallStatus[] the operation returns is read and dropped: completed() takes no argument.
 */
public abstract class CallInviteCallbackBase extends IceInternal.TwowayCallback
{
    public abstract void completed();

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
        try
        {
            ((ConferenceService)__result.getProxy()).endListInvitees(__result);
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
