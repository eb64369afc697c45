package Conference;

import Ice.cm;

/**
 * Declares no operations of its own; everything comes from Ice.cm.
 */
public interface MediaPrx extends cm
{
}
