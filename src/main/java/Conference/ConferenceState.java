/*
 * Holds a snapshot of conference state and fills it from an Ice stream in one fixed field order,
 * handing nested values to their own readers: Invitee, Dimension, the enum decoders, and the array
 * and map helpers. __read assigns every field a freshly built value, so an existing instance can
 * be refilled; if a read throws, the fields before it have already been replaced. equals and
 * hashCode cover all fields, comparing and hashing arrays element by element.
 */
package Conference;

import java.util.HashMap;

public class ConferenceState implements java.io.Serializable, Cloneable
{
    public short format;

    public int width;

    public Invitee profile;

    public java.util.Map metadata;

    public MediaInfo[] mediaStreams;

    public int frameRate;

    public boolean muted;

    public java.util.Map labels;

    public boolean locked;

    public int sequence;

    public StringPair[] speakers;

    public VideoTrack[] videoTracks;

    public ConfLockType lockType;

    public short layout;

    public VideoLayout videoLayout;

    public boolean recording;

    public Dimension thumbnailSize;

    public Dimension previewSize;

    public boolean shared;

    public SyncMode syncMode;

    public short offsetX;

    public short offsetY;

    public WbPage[] wbPages;

    /**
     * Field order here is the wire order; adding, removing or reordering one read shifts every
     * later value. Each nested object is constructed first and then reads itself, so the stream
     * position moves past it before the next field.
     */
    public final void __read(IceInternal.BasicStream __is)
    {
        this.format = __is.readShort();
        this.width = __is.readInt();
        this.profile = new Invitee();
        this.profile.read(__is);
        {
            // Reads the String-to-proxy dictionary inline; Java evaluates put's arguments left to
            // right, so each key is read before its proxy. A count of 0 yields an empty map, not
            // null, and a repeated key keeps only its last proxy, so the map can hold fewer than
            // sz0 entries.
            java.util.Map __dict = new HashMap();
            int sz0 = __is.readSize();
            for(int i0 = 0; i0 < sz0; i0++)
            {
                __dict.put(__is.readString(), __is.readProxy());
            }
            this.metadata = __dict;
        }
        // MediaInfoArrayHelper returns a new array sized from the stream; an empty sequence gives
        // a zero-length array, not null.
        this.mediaStreams = MediaInfoArrayHelper.read(__is);
        this.frameRate = __is.readInt();
        this.muted = __is.readBool();
        // StringMapHelper returns a fresh HashMap, empty rather than null when the count is 0.
        this.labels = StringMapHelper.read(__is);
        this.locked = __is.readBool();
        this.sequence = __is.readInt();
        this.speakers = StringPairSeqHelper.readSeq(__is);
        this.videoTracks = VideoTrackArrayHelper.read(__is);
        // Enum decoders index values() with the ordinal from the stream, so the sender's numbering
        // must match each enum's declaration order.
        this.lockType = ConfLockType.__read(__is);
        this.layout = __is.readShort();
        this.videoLayout = VideoLayout.__read(__is);
        this.recording = __is.readBool();
        // thumbnailSize and previewSize each get their own Dimension; if they shared one instance,
        // both fields would hold the second value read.
        this.thumbnailSize = new Dimension();
        this.thumbnailSize.__read(__is);
        this.previewSize = new Dimension();
        this.previewSize.__read(__is);
        this.shared = __is.readBool();
        this.syncMode = SyncMode.__read(__is);
        this.offsetX = __is.readShort();
        this.offsetY = __is.readShort();
        this.wbPages = WbPageArrayHelper.read(__is);
    }

    /**
     * Shallow copy: the clone shares profile, the maps, the arrays and their elements with this
     * instance, so a change made through one is seen through the other.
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

    /**
     * Compares every field in declaration order and returns false at the first mismatch; null or
     * another class also gives false.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ConferenceState _r = null;
        try
        {
            _r = (ConferenceState)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(format != _r.format)
            {
                return false;
            }
            if(width != _r.width)
            {
                return false;
            }
            if(profile != _r.profile)
            {
                if(profile == null || _r.profile == null || !profile.equals(_r.profile))
                {
                    return false;
                }
            }
            if(metadata != _r.metadata)
            {
                if(metadata == null || _r.metadata == null || !metadata.equals(_r.metadata))
                {
                    return false;
                }
            }
            // Arrays.equals matches element by element with equals and treats two null arrays as
            // equal, but a null array never equals an empty one.
            if(!java.util.Arrays.equals(mediaStreams, _r.mediaStreams))
            {
                return false;
            }
            if(frameRate != _r.frameRate)
            {
                return false;
            }
            if(muted != _r.muted)
            {
                return false;
            }
            if(labels != _r.labels)
            {
                if(labels == null || _r.labels == null || !labels.equals(_r.labels))
                {
                    return false;
                }
            }
            if(locked != _r.locked)
            {
                return false;
            }
            if(sequence != _r.sequence)
            {
                return false;
            }
            if(!java.util.Arrays.equals(speakers, _r.speakers))
            {
                return false;
            }
            if(!java.util.Arrays.equals(videoTracks, _r.videoTracks))
            {
                return false;
            }
            // For enums the reference check already decides equality, since each constant exists
            // only once.
            if(lockType != _r.lockType)
            {
                if(lockType == null || _r.lockType == null || !lockType.equals(_r.lockType))
                {
                    return false;
                }
            }
            if(layout != _r.layout)
            {
                return false;
            }
            if(videoLayout != _r.videoLayout)
            {
                if(videoLayout == null || _r.videoLayout == null || !videoLayout.equals(_r.videoLayout))
                {
                    return false;
                }
            }
            if(recording != _r.recording)
            {
                return false;
            }
            if(thumbnailSize != _r.thumbnailSize)
            {
                if(thumbnailSize == null || _r.thumbnailSize == null || !thumbnailSize.equals(_r.thumbnailSize))
                {
                    return false;
                }
            }
            if(previewSize != _r.previewSize)
            {
                if(previewSize == null || _r.previewSize == null || !previewSize.equals(_r.previewSize))
                {
                    return false;
                }
            }
            if(shared != _r.shared)
            {
                return false;
            }
            if(syncMode != _r.syncMode)
            {
                if(syncMode == null || _r.syncMode == null || !syncMode.equals(_r.syncMode))
                {
                    return false;
                }
            }
            if(offsetX != _r.offsetX)
            {
                return false;
            }
            if(offsetY != _r.offsetY)
            {
                return false;
            }
            if(!java.util.Arrays.equals(wbPages, _r.wbPages))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Folds every field as h = 5*h + value in declaration order, booleans as 1 or 0; e.g.
        // format 2, width 10 and all else zero, false or null gives 5*2+10 = 20, then nine
        // zero-valued numeric steps make it 20*5^9 = 39062500.
        int __h = 0;
        __h = 5 * __h + format;
        __h = 5 * __h + width;
        if(profile != null)
        {
            __h = 5 * __h + profile.hashCode();
        }
        if(metadata != null)
        {
            __h = 5 * __h + metadata.hashCode();
        }
        // Each non-null element is folded in separately, so null elements and a null or empty
        // array all add nothing; [null] and [] hash the same.
        if(mediaStreams != null)
        {
            for(int __i = 0; __i < mediaStreams.length; __i++)
            {
                if(mediaStreams[__i] != null)
                {
                    __h = 5 * __h + mediaStreams[__i].hashCode();
                }
            }
        }
        __h = 5 * __h + frameRate;
        __h = 5 * __h + (muted ? 1 : 0);
        if(labels != null)
        {
            __h = 5 * __h + labels.hashCode();
        }
        __h = 5 * __h + (locked ? 1 : 0);
        __h = 5 * __h + sequence;
        if(speakers != null)
        {
            for(int __i = 0; __i < speakers.length; __i++)
            {
                if(speakers[__i] != null)
                {
                    __h = 5 * __h + speakers[__i].hashCode();
                }
            }
        }
        if(videoTracks != null)
        {
            for(int __i = 0; __i < videoTracks.length; __i++)
            {
                if(videoTracks[__i] != null)
                {
                    __h = 5 * __h + videoTracks[__i].hashCode();
                }
            }
        }
        // Enum hashCode is the identity hash, so this value differs between JVM runs even for
        // equal states.
        if(lockType != null)
        {
            __h = 5 * __h + lockType.hashCode();
        }
        __h = 5 * __h + layout;
        if(videoLayout != null)
        {
            __h = 5 * __h + videoLayout.hashCode();
        }
        __h = 5 * __h + (recording ? 1 : 0);
        if(thumbnailSize != null)
        {
            __h = 5 * __h + thumbnailSize.hashCode();
        }
        if(previewSize != null)
        {
            __h = 5 * __h + previewSize.hashCode();
        }
        __h = 5 * __h + (shared ? 1 : 0);
        if(syncMode != null)
        {
            __h = 5 * __h + syncMode.hashCode();
        }
        __h = 5 * __h + offsetX;
        __h = 5 * __h + offsetY;
        if(wbPages != null)
        {
            for(int __i = 0; __i < wbPages.length; __i++)
            {
                if(wbPages[__i] != null)
                {
                    __h = 5 * __h + wbPages[__i].hashCode();
                }
            }
        }
        return __h;
    }
}
