package Conference;

import Ice.co;

/**
 * Same as AudioCallbackPrxImpl, but built on Ice.co instead of Ice.cn.
 */
public final class AudioCallbackCheckedPrxImpl extends co implements AudioCallbackPrx
{
}
