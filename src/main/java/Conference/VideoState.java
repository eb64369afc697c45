/*
 * Five video states decoded from an Ice stream by ordinal, VUNKNOWN at 0.
 */
package Conference;

public enum VideoState implements java.io.Serializable
{
    VUNKNOWN,
    VNULL,
    VCLOSE,
    VOPEN,
    VOPENING;

    public static VideoState __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(4);
        return values()[index];
    }
}
