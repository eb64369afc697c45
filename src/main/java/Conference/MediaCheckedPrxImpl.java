package Conference;

import Ice.co;

/**
 * Same as MediaPrxImpl, but built on Ice.co instead of Ice.cn.
 */
public final class MediaCheckedPrxImpl extends co implements MediaPrx
{
}
