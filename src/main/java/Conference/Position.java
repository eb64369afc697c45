/*
 * An x and y pair of shorts read from an Ice stream x first, compared and hashed by value.
 */
package Conference;

public class Position implements java.io.Serializable, Cloneable
{
    public short x;

    public short y;

    public final void __read(IceInternal.BasicStream __is)
    {
        this.x = __is.readShort();
        this.y = __is.readShort();
    }

    /**
     * Only primitive fields, so the clone is fully independent.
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
     * Any rhs that is not a Position, including null, yields false.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Position _r = null;
        try
        {
            _r = (Position)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(x != _r.x)
            {
                return false;
            }
            if(y != _r.y)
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
        int __h = 0;
        // h = 5*x + y with sign kept, e.g. x 2 and y -1 give 9; swapping x and y usually changes
        // the hash.
        __h = 5 * __h + x;
        __h = 5 * __h + y;
        return __h;
    }
}
