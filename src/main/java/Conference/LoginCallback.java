/*
 * Finishes an asynchronous login on ConferenceRoom, handing the ConferenceState reply to
 * loginCompleted and a user exception to exception(Ice.UserException).
 */
package Conference;

/**
 * AMI callback of ConferenceRoom::login, for the begin call on ConferenceRoom.
 */
public abstract class LoginCallback extends ResultCallbackBase<ConferenceState>
{
    public abstract void loginCompleted(ConferenceState __ret);

    /**
     * This overloads exception for user exceptions; local errors still arrive at the inherited
     * exception(Ice.LocalException).
     */
    public abstract void exception(Ice.UserException __ex);

    @Override
    public final void completed(ConferenceState __ret)
    {
        loginCompleted(__ret);
    }

    @Override
    public final void failed(Ice.UserException __ex)
    {
        exception(__ex);
    }

    @Override
    final ConferenceState end(Ice.AsyncResult __result) throws Ice.UserException
    {
        return ((ConferenceRoom)__result.getProxy()).end_login(__result);
    }
}
