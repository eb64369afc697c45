/*
 * Six page scales decoded from an Ice stream by ordinal, WB_SCALE_50 at 0 through WB_SCALE_WIDTH
 * at 5.
 */
package Conference;

public enum WbScale implements java.io.Serializable
{
    WB_SCALE_50,
    WB_SCALE_100,
    WB_SCALE_150,
    WB_SCALE_200,
    WB_SCALE_SADP,
    WB_SCALE_WIDTH;

    public static WbScale __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(5);
        return values()[index];
    }
}
