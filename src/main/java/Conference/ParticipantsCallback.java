/*
 * Finishes an asynchronous addPSTNInvite on ConferenceService, passing its CallStatus array to
 * completed and local errors to onLocalError.
 */
package Conference;

/**
 * AMI callback of ConferenceSession::addPSTNInvite, for the begin call on ConferenceService.
 */
public abstract class ParticipantsCallback extends ResultCallbackBase<CallStatus[]>
{
    public abstract void onLocalError(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onLocalError(__ex);
    }

    /**
     * The array from the reply is passed to completed unchanged.
     */
    @Override
    final CallStatus[] end(Ice.AsyncResult __result) throws Ice.UserException
    {
        return ((ConferenceService)__result.getProxy()).end_addPSTNInvite(__result);
    }
}
