package Conference;

import Ice.co;

/**
 * Same as ConferenceCallbackPrxImpl, but built on Ice.co instead of Ice.cn.
 */
public final class ConferenceCallbackCheckedPrxImpl extends co implements ConferenceCallbackPrx
{
}
