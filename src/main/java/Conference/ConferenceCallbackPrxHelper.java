/*
 * Sends autoEndCancelled to a remote callback object and blocks until it completes: the request is
 * built with no callback and empty parameters, then finished through __end.
 */
package Conference;

/**
 * Client stub for "::Conference::ConferenceCallback", with its one operation autoEndCancelled.
 */
public final class ConferenceCallbackPrxHelper extends Ice.ObjectPrxHelperBase implements ConferenceCallbackPrx
{
    public static final String[] __ids =
    {
        "::Conference::ConferenceCallback",
        "::Ice::Object"
    };

    public static String ice_staticId()
    {
        return __ids[0];
    }

    public static ConferenceCallbackPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), ConferenceCallbackPrx.class, ConferenceCallbackPrxHelper.class);
    }

    @Override
    public void autoEndCancelled()
    {
        IceInternal.OutgoingAsync __result = getOutgoingAsync("autoEndCancelled", null);
        try
        {
            // The last argument marks the call as synchronous, which is why __end is reached on
            // the same thread.
            __result.prepare("autoEndCancelled", Ice.OperationMode.Normal, null, false, true);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The stored failure is rethrown to the caller by __end.
            __result.abort(__ex);
        }
        __end(__result, "autoEndCancelled");
    }
}
