/*
 * Four page rotations decoded from an Ice stream by ordinal, from WB_ROTATE_0 at 0 to
 * WB_ROTATE_270 at 3.
 */
package Conference;

public enum WbRotation implements java.io.Serializable
{
    WB_ROTATE_0,
    WB_ROTATE_90,
    WB_ROTATE_180,
    WB_ROTATE_270;

    public static WbRotation __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(3);
        return values()[index];
    }
}
