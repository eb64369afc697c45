package Conference;

import Ice.OperationNotExistException;

final class AutoEndCancelledCallback extends IceInternal.v
{
    AutoEndCancelledCallback(AutoEndCancelledPrxImpl proxy, Ice.z __current, Ice.z __request)
    {
        super(__current);
        __owner = proxy;
        this.__request = __request;
    }

    /**
     * A servant that is not a ConferenceCallback is answered as an unknown operation, using the
     * request's fields.
     */
    @Override
    public Ice.aa
    a(Ice.au servant)
    {
	ConferenceCallback __servant = null;
        try
        {
            __servant = (ConferenceCallback)servant;
        }
        catch(ClassCastException ex)
        {
            throw new OperationNotExistException(__request.c, __request.d, __request.e);
        }
        // autoEndCancelled reaches the servant as onConferenceBegan.
        __servant.onConferenceBegan();
        return Ice.aa.DispatchOK;
    }

    final AutoEndCancelledPrxImpl __owner;
    private final Ice.z __request;
}
