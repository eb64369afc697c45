/*
 * Three lock kinds decoded from an Ice stream by ordinal, VMANAGER_LOCK at 0.
 */
package Conference;

public enum ConfLockType implements java.io.Serializable
{
    VMANAGER_LOCK,
    VSPEAKER_TRACK,
    VPRESENTER_LOCK;

    public static ConfLockType __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(2);
        return values()[index];
    }
}
