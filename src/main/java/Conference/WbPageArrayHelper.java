/*
 * Decodes a WbPage sequence from an Ice stream: a checked count, then a new WbPage read into each
 * slot of the array.
 */
package Conference;

public final class WbPageArrayHelper
{
    public static WbPage[] read(IceInternal.BasicStream __is)
    {
        final WbPage[] v;
        final int sz1 = __is.readAndCheckSeqSize(37);
        v = new WbPage[sz1];
        for(int i1 = 0; i1 < sz1; i1++)
        {
            v[i1] = new WbPage();
            v[i1].__read(__is);
        }
        return v;
    }

}
