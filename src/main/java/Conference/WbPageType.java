/*
 * Two whiteboard page types decoded from an Ice stream by ordinal, WB_WHITE at 0.
 */
package Conference;

public enum WbPageType implements java.io.Serializable
{
    WB_WHITE,
    WB_DOC;

    public static WbPageType __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(1);
        return values()[index];
    }
}
