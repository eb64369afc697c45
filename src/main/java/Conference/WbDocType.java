package Conference;

public enum WbDocType implements java.io.Serializable
{
    WD_IMG,
    WB_PPTANIM;

    /**
     * Constant order is the wire mapping. An out-of-range index throws.
     */
    public static WbDocType __read(IceInternal.b_2 __is)
    {
        byte index = __is.d(2);
        return values()[index];
    }
}
