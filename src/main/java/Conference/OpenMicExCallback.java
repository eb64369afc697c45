package Conference;

/**
 * AMI callback of AudioCtrl::openMicEx, for the begin call on AudioCtrlPrx.
 */
public abstract class OpenMicExCallback extends IceInternal.TwowayCallback
{
    public abstract void completed();

    public abstract void failed(Ice.UserException __ex);

    public abstract void failed(Ice.LocalException __ex);

    @Override
    public final void exception(Ice.LocalException __ex)
    {
        failed(__ex);
    }

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        try
        {
            ((AudioCtrlPrx)__result.getProxy()).invokeAsyncOneway(__result);
        }
        catch(Ice.UserException __ex)
        {
            failed(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            exception(__ex);
            return;
        }
        completed();
    }
}
