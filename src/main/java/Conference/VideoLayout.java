/*
 * Ten video layouts decoded from an Ice stream by ordinal; the argument 9 is the highest ordinal,
 * VLO_WALL25.
 */
package Conference;

public enum VideoLayout implements java.io.Serializable
{
    VLO_NULL,
    VLO_WALL1_M,
    VLO_WALL2,
    VLO_WALL4,
    VLO_WALL5_M,
    VLO_WALL6_M,
    VLO_WALL9,
    VLO_WALL13_M,
    VLO_WALL16,
    VLO_WALL25;

    public static VideoLayout __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(9);
        return values()[index];
    }
}
