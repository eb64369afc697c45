/*
 * Two whiteboard document types decoded from an Ice stream by ordinal, WD_IMG at 0.
 */
package Conference;

public enum WbDocType implements java.io.Serializable
{
    WD_IMG,
    WB_PPTANIM;

    public static WbDocType __read(IceInternal.BasicStream __is)
    {
        int index = __is.readEnum(1);
        return values()[index];
    }
}
