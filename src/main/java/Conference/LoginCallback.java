package Conference;

/**
 * AMI callback of ConferenceRoom::login, for the begin call on ConferenceRoom.
 */
public abstract class LoginCallback extends IceInternal.TwowayCallback
{
    public abstract void loginCompleted(ConferenceState __ret);

    public abstract void exception(Ice.UserException __ex);

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ConferenceState __ret = null;
        try
        {
            __ret = ((ConferenceRoom)__result.getProxy()).end_login(__result);
        }
        catch(Ice.UserException __ex)
        {
            exception(__ex);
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
        loginCompleted(__ret);
    }
}
