/*
 * Finishes an asynchronous removeInvitee on ConferenceService; the void reply reaches completed()
 * through VoidCallbackBase and local errors reach onLocalError.
 */
package Conference;

/**
 * AMI callback of ConferenceSession::removeInvitee, for the begin call on ConferenceService.
 */
public abstract class RemoveInviteeCallbackBase extends VoidCallbackBase
{
    public abstract void onLocalError(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onLocalError(__ex);
    }

    /**
     * Returns null because the operation has no reply value.
     */
    @Override
    final Void end(Ice.AsyncResult __result) throws Ice.UserException
    {
        ((ConferenceService)__result.getProxy()).end_removeInvitee(__result);
        return null;
    }
}
