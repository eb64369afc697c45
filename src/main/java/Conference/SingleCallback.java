/*
 * Finishes an asynchronous getPSTNHostActor on ConferenceService and passes its CallStatus reply
 * to completed; local errors go to failed(Ice.LocalException) and user exceptions to
 * failed(Ice.UserException).
 */
package Conference;

/**
 * AMI callback of ConferenceSession::getPSTNHostActor, for the begin call on ConferenceService.
 */
public abstract class SingleCallback extends ResultCallbackBase<CallStatus>
{
    public abstract void failed(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        failed(__ex);
    }

    @Override
    final CallStatus end(Ice.AsyncResult __result) throws Ice.UserException
    {
        return ((ConferenceService)__result.getProxy()).end_getPSTNHostActor(__result);
    }
}
