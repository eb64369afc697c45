package Conference;

public enum SyncMode implements java.io.Serializable
{
    SYNC_FORCE,
    SYNC_FREE;

    public static SyncMode __read(IceInternal.b_2 __is)
    {
        // Constant order is the wire mapping. An out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        byte index = __is.d(2);
        return values()[index];
    }
}
