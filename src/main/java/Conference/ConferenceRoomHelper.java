/*
 * Sends login with a ConferenceInfo and decodes the ConferenceState reply. begin_login writes the
 * info as the only parameter and returns the pending result. end_login waits on that result, turns
 * a failure reply into ConferenceError or UnknownUserException, and otherwise reads a new
 * ConferenceState.
 */
package Conference;

import Common.ConferenceError;

/**
 * Client stub for "::Conference::ConferenceRoom".
 */
public final class ConferenceRoomHelper extends Ice.ObjectPrxHelperBase implements ConferenceRoom
{
    public static final String[] __ids =
    {
        "::Conference::ConferenceRoom",
        "::Ice::Object"
    };

    public static String ice_staticId()
    {
        return __ids[0];
    }

    /**
     * Asks the server with ice_isA whether the object is a ConferenceRoom; null when it is not.
     */
    public static ConferenceRoom checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), ConferenceRoom.class, ConferenceRoomHelper.class);
    }

    @Override
    public Ice.AsyncResult begin_login(ConferenceInfo info, LoginCallback __cb)
    {
        // Only two-way proxies are accepted, since end_login needs a reply to read the state from.
        __checkAsyncTwowayOnly("login");
        IceInternal.OutgoingAsync __result = getOutgoingAsync("login", __cb);
        try
        {
            __result.prepare("login", Ice.OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // A null info throws NullPointerException straight to the caller, because only
            // Ice.Exception is caught.
            info.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public ConferenceState end_login(Ice.AsyncResult __iresult) throws ConferenceError
    {
        // Ties the result to this proxy and the name "login", so a result of another operation is
        // refused.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, "login");
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(ConferenceError __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            ConferenceState __ret = new ConferenceState();
            // The state is filled from the reply, and endReadParams closes it off before the value
            // is returned.
            __ret.__read(__is);
            __result.endReadParams();
            return __ret;
        }
        finally
        {
            // Buffers go back for reuse on every exit, including a thrown ConferenceError.
            __result.cacheMessageBuffers();
        }
    }
}
