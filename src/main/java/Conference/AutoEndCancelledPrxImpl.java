package Conference;

import Ice.SystemException;
import Ice.cn;

import IceInternal.LocalExceptionWrapper;

public final class AutoEndCancelledPrxImpl extends cn implements AutoEndCancelledPrx
{
    @Override
    public void
    autoEndCancelled()
    {
        final String __f = "autoEndCancelled";
        // The same Ice.z serves as both the current and the request of the callback.
        final Ice.z __current = new Ice.z();
        a(__current, __f, Ice.bf.Normal);
        try
        {
            final AutoEndCancelledCallback __cb = new AutoEndCancelledCallback(this, __current, __current);
            try
            {
                final Ice.aa __ret = __cb.b().a(__cb);
                if(__ret == Ice.aa.DispatchUserException)
                {
                    __cb.c();
                }
                assert(__ret == Ice.aa.DispatchOK);
            }
            finally
            {
                // Runs whether or not the dispatch throws.
                __cb.a();
            }
        }
        catch(SystemException ex)
        {
            // System exceptions pass through unchanged; any other Throwable goes to
            // LocalExceptionWrapper.a.
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.a(ex);
        }
    }

}
