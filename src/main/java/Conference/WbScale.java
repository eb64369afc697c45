package Conference;

public enum WbScale implements java.io.Serializable
{
    WB_SCALE_50,
    WB_SCALE_100,
    WB_SCALE_150,
    WB_SCALE_200,
    WB_SCALE_SADP,
    WB_SCALE_WIDTH;

    /**
     * Constant order is the wire mapping. An out-of-range index throws.
     */
    public static WbScale __read(IceInternal.b_2 __is)
    {
        byte index = __is.d(6);
        return values()[index];
    }
}
