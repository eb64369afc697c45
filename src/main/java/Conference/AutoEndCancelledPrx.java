package Conference;

import Ice.cm;

import IceInternal.LocalExceptionWrapper;

/**
 * Only the checked implementation actually throws LocalExceptionWrapper; the other one declares
 * nothing.
 */
public interface AutoEndCancelledPrx extends cm
{
    void autoEndCancelled() throws LocalExceptionWrapper;
}
