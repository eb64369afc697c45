/*
 * Holds one speaker's audio details as public fields, filled from an Ice stream by read and
 * compared by value through equals and hashCode, which use the same eight fields; clone gives a
 * shallow field-by-field copy.
 */
package Conference;

import java.io.Serializable;

public class AudioInfo implements Serializable, Cloneable
{
    public String speakerName;
    public String speakerId;
    public boolean muted;
    public int volume;
    public int energy;
    public int level;
    public int channel;
    public int state;

    /**
     * Reads the eight fields in declaration order (two strings, a bool, then five ints); the
     * sender must write in the same order, since the encoding carries no field names.
     */
    public final void
    read(IceInternal.BasicStream __is)
    {
        speakerName = __is.readString();
        speakerId = __is.readString();
        muted = __is.readBool();
        volume = __is.readInt();
        energy = __is.readInt();
        level = __is.readInt();
        channel = __is.readInt();
        state = __is.readInt();
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies each field, so the two String references are shared with the
            // copy.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public boolean
    equals(java.lang.Object __rhs)
    {
        if(this == __rhs)
        {
            return true;
        }
        AudioInfo __p = null;
        try
        {
            // A null argument casts to null, and a non-AudioInfo argument throws
            // ClassCastException, which is swallowed; either way __p stays null and equals returns
            // false.
            __p = (AudioInfo)__rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(__p == null)
        {
            return false;
        }

        if(speakerName != __p.speakerName && (speakerName == null || __p.speakerName == null || !speakerName.equals(__p.speakerName)))
        {
            return false;
        }
        if(speakerId != __p.speakerId && (speakerId == null || __p.speakerId == null || !speakerId.equals(__p.speakerId)))
        {
            return false;
        }
        if(muted != __p.muted)
        {
            return false;
        }
        if(volume != __p.volume)
        {
            return false;
        }
        if(energy != __p.energy)
        {
            return false;
        }
        if(level != __p.level)
        {
            return false;
        }
        if(channel != __p.channel)
        {
            return false;
        }
        if(state != __p.state)
        {
            return false;
        }

        return true;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 0;
        // Null strings are skipped without a multiply step. Example: both strings null, muted
        // true, volume 2 and the rest 0 give 1, 7, 35, 175, 875, then 4375; int overflow wraps
        // silently.
        if(speakerName != null)
        {
            __h = 5 * __h + speakerName.hashCode();
        }
        if(speakerId != null)
        {
            __h = 5 * __h + speakerId.hashCode();
        }
        __h = 5 * __h + (muted ? 1 : 0);
        __h = 5 * __h + volume;
        __h = 5 * __h + energy;
        __h = 5 * __h + level;
        __h = 5 * __h + channel;
        __h = 5 * __h + state;
        return __h;
    }
}
