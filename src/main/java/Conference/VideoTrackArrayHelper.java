/*
 * Decodes a VideoTrack sequence from an Ice stream: a checked count, then a new VideoTrack read
 * into each slot.
 */
package Conference;

public final class VideoTrackArrayHelper
{
    public static VideoTrack[] read(IceInternal.BasicStream __is)
    {
        final VideoTrack[] v;
        final int sz1 = __is.readAndCheckSeqSize(9);
        v = new VideoTrack[sz1];
        for(int i1 = 0; i1 < sz1; i1++)
        {
            v[i1] = new VideoTrack();
            v[i1].__read(__is);
        }
        return v;
    }

}
