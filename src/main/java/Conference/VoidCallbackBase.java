package Conference;

/**
 * An AMI callback whose reply the app does not read: completed() takes no argument.
 */
public abstract class VoidCallbackBase extends ResultCallbackBase<Void>
{
    public abstract void completed();

    @Override
    public final void completed(Void __ret)
    {
        completed();
    }
}
