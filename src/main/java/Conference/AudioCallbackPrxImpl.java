package Conference;

import Ice.cn;

/**
 * Adds nothing to Ice.cn beyond implementing the AudioCallbackPrx interface.
 */
public final class AudioCallbackPrxImpl extends cn implements AudioCallbackPrx
{
}
