package Conference;

import Ice.cn;

/**
 * Adds nothing to Ice.cn beyond implementing the MediaPrx interface.
 */
public final class MediaPrxImpl extends cn implements MediaPrx
{
}
