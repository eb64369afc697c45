package Conference;

/**
 * AMI callback of ConferenceSession::cancelCall, a void operation without user exceptions: Ice.OnewayCallback ends it
 * and reports the outcome through onSuccess() and onError(Ice.LocalException).
 */
public abstract class CallbackBase extends Ice.OnewayCallback
{
    public abstract void onSuccess();

    public abstract void onError(Ice.LocalException __ex);

    @Override
    public final void response()
    {
        onSuccess();
    }

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        onError(__ex);
    }
}
