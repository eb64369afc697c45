package Conference;

public enum VideoState implements java.io.Serializable
{
    VUNKNOWN,
    VNULL,
    VCLOSE,
    VOPEN,
    VOPENING;

    /**
     * Constant order is the wire mapping. An out-of-range index throws.
     */
    public static VideoState __read(IceInternal.b_2 __is)
    {
        byte index = __is.d(5);
        return values()[index];
    }
}
