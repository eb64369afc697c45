package Conference;

import Ice.LocalException;
import Ice.UnknownUserException;
import Ice.UserException;
import Ice.co;

import IceInternal.LocalExceptionWrapper;

public final class AutoEndCancelledPrxCheckedImpl extends co implements AutoEndCancelledPrx
{
    @Override
    public void
    autoEndCancelled() throws LocalExceptionWrapper
    {
        final String __f = "autoEndCancelled";
        IceInternal.bd __og = a.a(__f, Ice.bf.Normal);
        try
        {
            boolean ok = __og.b();
            // When __og.c().D() is true, nothing further is read from the reply.
            if(!__og.c().D())
            {
                try
                {
                    // The operation declares no user exceptions, so any user exception in a failed
                    // reply becomes UnknownUserException.
                    if(!ok)
                    {
                        try
                        {
                            __og.e();
                        }
                        catch(UserException __ex)
                        {
                            throw new UnknownUserException(__ex.a(), __ex);
                        }
                    }
                    __og.c().i();
                }
                catch(LocalException __ex)
                {
                    // Local errors raised while reading the reply are wrapped with false.
                    throw new LocalExceptionWrapper(__ex, false);
                }
            }
        }
        finally
        {
            // Always hands __og back to a, on success or failure.
            a.b(__og);
        }
    }
}
