/*
 * Decodes a sequence of MediaInfo from an Ice stream: a checked count first, then each element
 * read in turn into a new array.
 */
package Conference;

public final class MediaInfoArrayHelper
{
    public static MediaInfo[] read(IceInternal.BasicStream __is)
    {
        final MediaInfo[] v;
        final int sz1 = __is.readAndCheckSeqSize(18);
        v = new MediaInfo[sz1];
        for(int i1 = 0; i1 < sz1; i1++)
        {
            v[i1] = new MediaInfo();
            v[i1].__read(__is);
        }
        return v;
    }

}
