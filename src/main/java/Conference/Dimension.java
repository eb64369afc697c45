/*
 * A width and height pair of shorts, read from an Ice stream width first, with equals and hashCode
 * based on both values.
 */
package Conference;

public class Dimension implements java.io.Serializable, Cloneable
{
    public short width;

    public short height;

    public final void __read(IceInternal.BasicStream __is)
    {
        this.width = __is.readShort();
        this.height = __is.readShort();
    }

    /**
     * Both fields are primitives, so the shallow clone shares nothing with the original.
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
        Dimension _r = null;
        try
        {
            _r = (Dimension)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(width != _r.width)
            {
                return false;
            }
            if(height != _r.height)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * h = 5*width + height, e.g. 3 by 4 gives 19; 0 by 19 also gives 19, so different sizes can
     * share a hash.
     */
    @Override
    public int hashCode()
    {
        int __h = 0;
        __h = 5 * __h + width;
        __h = 5 * __h + height;
        return __h;
    }
}
