/*
 * Routes the outcome of cancelAutoEnd: a local failure goes to dispatch, and end finishes the call
 * through end_cancelAutoEnd on the issuing proxy, cast to ConferenceService.
 */
package Conference;

/**
 * AMI callback of ConferenceSession::cancelAutoEnd, for the begin call on ConferenceService.
 */
public abstract class CancelAutoEndCallbackBase extends VoidCallbackBase
{
    public abstract void dispatch(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        dispatch(__ex);
    }

    @Override
    final Void end(Ice.AsyncResult __result) throws Ice.UserException
    {
        ((ConferenceService)__result.getProxy()).end_cancelAutoEnd(__result);
        return null;
    }
}
