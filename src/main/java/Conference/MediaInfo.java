/*
 * Describes one media stream and decodes it from an Ice stream field by field in declaration
 * order, handing quality, state, share info and properties to the ConferenceStatus, VideoState,
 * CallStatus and StringMapHelper readers. equals and hashCode compare and hash the same twelve
 * fields, treating the byte payload element by element.
 */
package Conference;

public class MediaInfo implements java.io.Serializable, Cloneable
{
    public short codec;

    public short channels;

    public byte rate;

    public String label;

    public byte priority;

    public ConferenceStatus quality;

    public VideoState state;

    public boolean enabled;

    public byte[] payload;

    public CallStatus shareInfo;

    public String owner;

    public java.util.Map properties;

    /**
     * The stream carries no field names, so fields must be read in exactly this order; one
     * reordered read misaligns everything after it.
     */
    public final void __read(IceInternal.BasicStream __is)
    {
        this.codec = __is.readShort();
        this.channels = __is.readShort();
        this.rate = __is.readByte();
        this.label = __is.readString();
        this.priority = __is.readByte();
        // ConferenceStatus.read returns the value to store, whereas shareInfo is constructed here
        // and then filled by its own read call.
        this.quality = ConferenceStatus.read(__is);
        this.state = VideoState.__read(__is);
        this.enabled = __is.readBool();
        this.payload = __is.readByteSeq();
        this.shareInfo = new CallStatus();
        this.shareInfo.read(__is);
        this.owner = __is.readString();
        // A properties count of 0 gives an empty map, not null.
        this.properties = StringMapHelper.read(__is);
    }

    /**
     * The clone shares payload, shareInfo and properties with this instance; only the field values
     * themselves are copied.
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
     * Two instances are equal when every field matches: primitives by ==, payload by
     * Arrays.equals, other references by equals, with null equal only to null.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MediaInfo _r = null;
        try
        {
            _r = (MediaInfo)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(codec != _r.codec)
            {
                return false;
            }
            if(channels != _r.channels)
            {
                return false;
            }
            if(rate != _r.rate)
            {
                return false;
            }
            if(label != _r.label)
            {
                if(label == null || _r.label == null || !label.equals(_r.label))
                {
                    return false;
                }
            }
            if(priority != _r.priority)
            {
                return false;
            }
            if(quality != _r.quality)
            {
                if(quality == null || _r.quality == null || !quality.equals(_r.quality))
                {
                    return false;
                }
            }
            if(state != _r.state)
            {
                if(state == null || _r.state == null || !state.equals(_r.state))
                {
                    return false;
                }
            }
            if(enabled != _r.enabled)
            {
                return false;
            }
            if(!java.util.Arrays.equals(payload, _r.payload))
            {
                return false;
            }
            if(shareInfo != _r.shareInfo)
            {
                if(shareInfo == null || _r.shareInfo == null || !shareInfo.equals(_r.shareInfo))
                {
                    return false;
                }
            }
            if(owner != _r.owner)
            {
                if(owner == null || _r.owner == null || !owner.equals(_r.owner))
                {
                    return false;
                }
            }
            if(properties != _r.properties)
            {
                if(properties == null || _r.properties == null || !properties.equals(_r.properties))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Payload bytes are folded one by one as signed values, so if the earlier fields leave h,
     * payload {1, -1} makes it 5*(5*h+1)-1; a null or empty payload adds nothing.
     */
    @Override
    public int hashCode()
    {
        int __h = 0;
        __h = 5 * __h + codec;
        __h = 5 * __h + channels;
        __h = 5 * __h + rate;
        // A null label skips the step instead of adding 0; equals also treats null as equal only
        // to null, so equal objects still hash alike.
        if(label != null)
        {
            __h = 5 * __h + label.hashCode();
        }
        __h = 5 * __h + priority;
        if(quality != null)
        {
            __h = 5 * __h + quality.hashCode();
        }
        if(state != null)
        {
            __h = 5 * __h + state.hashCode();
        }
        __h = 5 * __h + (enabled ? 1 : 0);
        if(payload != null)
        {
            for(int __i = 0; __i < payload.length; __i++)
            {
                __h = 5 * __h + payload[__i];
            }
        }
        if(shareInfo != null)
        {
            __h = 5 * __h + shareInfo.hashCode();
        }
        if(owner != null)
        {
            __h = 5 * __h + owner.hashCode();
        }
        if(properties != null)
        {
            __h = 5 * __h + properties.hashCode();
        }
        return __h;
    }
}
