package Conference;

import Ice.cn;

/**
 * Adds nothing to Ice.cn beyond implementing the ConferenceCallbackPrx interface.
 */
public final class ConferenceCallbackPrxImpl extends cn implements ConferenceCallbackPrx
{
}
