package Conference;

public enum WbPageType implements java.io.Serializable
{
    WB_WHITE,
    WB_DOC;

    /**
     * Constant order is the wire mapping. An out-of-range index throws.
     */
    public static WbPageType __read(IceInternal.b_2 __is)
    {
        byte index = __is.d(2);
        return values()[index];
    }
}
