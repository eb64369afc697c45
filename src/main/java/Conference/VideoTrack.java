/*
 * Holds one video track: a level, a Position, an index, two byte arrays and a track id, decoded
 * from an Ice stream in that order. equals compares the byte arrays element by element and
 * hashCode folds in every byte, so hashing takes longer as the frames grow.
 */
package Conference;

public class VideoTrack implements java.io.Serializable, Cloneable
{
    public VideoLevel level;

    public Position position;

    public byte index;

    public byte[] keyFrame;

    public byte[] frameData;

    public String trackId;

    /**
     * The Position is created here and then read, so position is never null after __read; level
     * comes from VideoLevel's ordinal lookup.
     */
    public final void __read(IceInternal.BasicStream __is)
    {
        this.level = VideoLevel.__read(__is);
        this.position = new Position();
        this.position.__read(__is);
        this.index = __is.readByte();
        this.keyFrame = __is.readByteSeq();
        this.frameData = __is.readByteSeq();
        this.trackId = __is.readString();
    }

    /**
     * Shallow copy: keyFrame, frameData and position are shared with the original, so changing a
     * byte in the clone's frameData also changes this one's.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        VideoTrack _r = null;
        try
        {
            _r = (VideoTrack)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(level != _r.level)
            {
                if(level == null || _r.level == null || !level.equals(_r.level))
                {
                    return false;
                }
            }
            if(position != _r.position)
            {
                if(position == null || _r.position == null || !position.equals(_r.position))
                {
                    return false;
                }
            }
            if(index != _r.index)
            {
                return false;
            }
            // Arrays.equals compares contents, so two tracks with separate but byte-identical
            // frames are equal; a null array equals only null.
            if(!java.util.Arrays.equals(keyFrame, _r.keyFrame))
            {
                return false;
            }
            if(!java.util.Arrays.equals(frameData, _r.frameData))
            {
                return false;
            }
            if(trackId != _r.trackId)
            {
                if(trackId == null || _r.trackId == null || !trackId.equals(_r.trackId))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 0;
        if(level != null)
        {
            __h = 5 * __h + level.hashCode();
        }
        if(position != null)
        {
            __h = 5 * __h + position.hashCode();
        }
        __h = 5 * __h + index;
        // Both byte arrays are folded byte by byte as signed values, e.g. keyFrame {1, 2} turns h
        // into 5*(5*h+1)+2; a null or empty array adds nothing.
        if(keyFrame != null)
        {
            for(int __i = 0; __i < keyFrame.length; __i++)
            {
                __h = 5 * __h + keyFrame[__i];
            }
        }
        if(frameData != null)
        {
            for(int __i = 0; __i < frameData.length; __i++)
            {
                __h = 5 * __h + frameData[__i];
            }
        }
        if(trackId != null)
        {
            __h = 5 * __h + trackId.hashCode();
        }
        return __h;
    }
}
