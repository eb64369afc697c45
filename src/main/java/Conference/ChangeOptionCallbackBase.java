/*
 * Routes the outcome of changeOption: a local failure goes to failed, and end finishes the call
 * through end_changeOption on the issuing proxy, cast to ConferenceService.
 */
package Conference;

/**
 * AMI callback of ConferenceSession::changeOption, for the begin call on ConferenceService.
 */
public abstract class ChangeOptionCallbackBase extends VoidCallbackBase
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
        ((ConferenceService)__result.getProxy()).end_changeOption(__result);
        return null;
    }
}
