/*
 * Finishes an asynchronous getInviteMembers on ConferenceService; the member map goes to completed
 * and a local error goes to onLocalError.
 */
package Conference;

/**
 * AMI callback of ConferenceSession::getInviteMembers, for the begin call on ConferenceService.
 */
public abstract class MapCallback extends ResultCallbackBase<java.util.Map>
{
    public abstract void onLocalError(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onLocalError(__ex);
    }

    /**
     * The map is raw, so its key and value types are not checked at compile time.
     */
    @Override
    final java.util.Map end(Ice.AsyncResult __result) throws Ice.UserException
    {
        return ((ConferenceService)__result.getProxy()).end_getInviteMembers(__result);
    }
}
