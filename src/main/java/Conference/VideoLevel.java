/*
 * Seven video levels, decoded from an Ice stream by ordinal: VL_HIGH_HD is 0, VL_LOW 6.
 */
package Conference;

public enum VideoLevel implements java.io.Serializable
{
    VL_HIGH_HD,
    VL_HIGH_HDL,
    VL_HIGH_H,
    VL_HIGH_M,
    VL_HIGH_L,
    VL_MID,
    VL_LOW;

    public static VideoLevel __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(6);
        return values()[index];
    }
}
