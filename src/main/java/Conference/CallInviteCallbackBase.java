package Conference;

/**
 * AMI callback of ConferenceSession::callInvite, for the begin call on ConferenceService.
 * The CallStatus[] the operation returns is read and dropped: completed() takes no argument.
 */
public abstract class CallInviteCallbackBase extends VoidCallbackBase
{
    public abstract void onLocalError(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onLocalError(__ex);
    }

    @Override
    final Void end(Ice.AsyncResult __result) throws Ice.UserException
    {
        ((ConferenceService)__result.getProxy()).end_callInvite(__result);
        return null;
    }
}
