/*
 * Two sync modes decoded from an Ice stream by ordinal, SYNC_FORCE at 0.
 */
package Conference;

public enum SyncMode implements java.io.Serializable
{
    SYNC_FORCE,
    SYNC_FREE;

    public static SyncMode __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(1);
        return values()[index];
    }
}
