package Conference;

/**
 * AMI callback of AudioCtrl::closeMicEx, for the begin call on AudioCtrlPrx.
 */
public abstract class CloseMicExCallback extends VoidCallbackBase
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
        ((AudioCtrlPrx)__result.getProxy()).end_closeMicEx(__result);
        return null;
    }
}
