package Conference;

/**
 * AMI callback of ConferenceSession::lockRoom, for the begin call on ConferenceService.
 */
public abstract class LockRoomCallbackBase extends VoidCallbackBase
{
    public abstract void failed(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        failed(__ex);
    }

    @Override
    final Void end(Ice.AsyncResult __result) throws Ice.UserException
    {
        ((ConferenceService)__result.getProxy()).end_lockRoom(__result);
        return null;
    }
}
