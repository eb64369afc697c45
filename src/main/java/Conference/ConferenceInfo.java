/*
 * Holds a conference description as public fields and writes them to an Ice stream in declaration
 * order, with each map written as a count followed by its entries. Only writing is done here, so a
 * decoder must consume the fields in exactly the order __write emits them. equals and hashCode
 * cover the same twelve fields.
 */
package Conference;

public class ConferenceInfo implements java.io.Serializable, Cloneable
{
    public int version;

    public String title;

    public short flags;

    public int timeout;

    public byte mode;

    public String url;

    public java.util.Map attributes;

    public int count;

    public String name;

    public String description;

    public String token;

    public java.util.Map settings;

    /**
     * The stream carries no field names, so a reader must take the same types in the same order;
     * one reordered write misaligns every later field.
     */
    public final void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.version);
        __os.writeString(this.title);
        __os.writeShort(this.flags);
        __os.writeInt(this.timeout);
        __os.writeByte(this.mode);
        __os.writeString(this.url);
        // A null map is written as an empty one, so after decoding a reader cannot tell null from
        // empty.
        if(this.attributes == null)
        {
            __os.writeSize(0);
        }
        else
        {
            // The entry count goes first so the reader knows how many key/value pairs follow;
            // entries appear in whatever order the map's entrySet yields them.
            __os.writeSize(this.attributes.size());
            java.util.Iterator __i = this.attributes.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry __e = (java.util.Map.Entry)__i.next();
                // Keys must be String and values Ice.ObjectPrx. Any other type throws ClassCastException
                // after the size is already written, so only part of the entries reach the stream.
                __os.writeString((String)__e.getKey());
                __os.writeProxy((Ice.ObjectPrx)__e.getValue());
            }
        }
        __os.writeInt(this.count);
        __os.writeString(this.name);
        __os.writeString(this.description);
        __os.writeString(this.token);
        if(this.settings == null)
        {
            __os.writeSize(0);
        }
        else
        {
            // Same shape as attributes, but both keys and values must be String; a value of
            // another type throws ClassCastException partway through the write.
            __os.writeSize(this.settings.size());
            java.util.Iterator __i = this.settings.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry __e = (java.util.Map.Entry)__i.next();
                __os.writeString((String)__e.getKey());
                __os.writeString((String)__e.getValue());
            }
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the attributes and settings maps with
     * this instance.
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
     * Returns true only for another ConferenceInfo, or a subclass, whose fields all match:
     * primitives by ==, strings and maps by equals, with two nulls counting as equal.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ConferenceInfo _r = null;
        try
        {
            // A null rhs casts to null and ends as false below; an object of another class throws,
            // is caught, and leaves _r null.
            _r = (ConferenceInfo)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(version != _r.version)
            {
                return false;
            }
            if(title != _r.title)
            {
                if(title == null || _r.title == null || !title.equals(_r.title))
                {
                    return false;
                }
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(timeout != _r.timeout)
            {
                return false;
            }
            if(mode != _r.mode)
            {
                return false;
            }
            if(url != _r.url)
            {
                if(url == null || _r.url == null || !url.equals(_r.url))
                {
                    return false;
                }
            }
            // Map.equals compares entries regardless of iteration order, so two maps filled in
            // different orders still match.
            if(attributes != _r.attributes)
            {
                if(attributes == null || _r.attributes == null || !attributes.equals(_r.attributes))
                {
                    return false;
                }
            }
            if(count != _r.count)
            {
                return false;
            }
            if(name != _r.name)
            {
                if(name == null || _r.name == null || !name.equals(_r.name))
                {
                    return false;
                }
            }
            if(description != _r.description)
            {
                if(description == null || _r.description == null || !description.equals(_r.description))
                {
                    return false;
                }
            }
            if(token != _r.token)
            {
                if(token == null || _r.token == null || !token.equals(_r.token))
                {
                    return false;
                }
            }
            if(settings != _r.settings)
            {
                if(settings == null || _r.settings == null || !settings.equals(_r.settings))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Folds fields in declaration order as h = 5*h + value, wrapping on int overflow; e.g. version
     * 1 with every other number zero and every reference null gives 1, then 5, 25 and 125 after
     * flags, timeout and mode, and 625 after count.
     */
    @Override
    public int hashCode()
    {
        int __h = 0;
        __h = 5 * __h + version;
        // Skipping a null field, rather than adding 0, leaves h unscaled, while a present field
        // multiplies it by 5 first.
        if(title != null)
        {
            __h = 5 * __h + title.hashCode();
        }
        __h = 5 * __h + flags;
        __h = 5 * __h + timeout;
        __h = 5 * __h + mode;
        if(url != null)
        {
            __h = 5 * __h + url.hashCode();
        }
        if(attributes != null)
        {
            __h = 5 * __h + attributes.hashCode();
        }
        __h = 5 * __h + count;
        if(name != null)
        {
            __h = 5 * __h + name.hashCode();
        }
        if(description != null)
        {
            __h = 5 * __h + description.hashCode();
        }
        if(token != null)
        {
            __h = 5 * __h + token.hashCode();
        }
        if(settings != null)
        {
            __h = 5 * __h + settings.hashCode();
        }
        return __h;
    }
}
