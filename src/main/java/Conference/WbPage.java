/*
 * Describes one whiteboard page: its Dimension, page and document types, path and name, content
 * size, scale, rotation, a left/top/right/bottom box, two flags and a short array of points.
 * __read decodes them from an Ice stream in that exact order, and equals and hashCode use the same
 * fields, comparing and hashing the points array element by element.
 */
package Conference;

public class WbPage implements java.io.Serializable, Cloneable
{
    public Dimension size;

    public WbPageType pageType;

    public WbDocType docType;

    public String path;

    public String name;

    public int contentWidth;

    public int contentHeight;

    public WbScale scale;

    public WbRotation rotation;

    public int left;

    public int top;

    public int right;

    public int bottom;

    public boolean visible;

    public boolean editable;

    public short[] points;

    /**
     * The four enum reads depend on each ordinal from the stream falling within its enum's range;
     * an ordinal outside it makes values()[index] throw ArrayIndexOutOfBoundsException and leaves
     * the page partly filled.
     */
    public final void __read(IceInternal.BasicStream __is)
    {
        // A fresh Dimension is created before reading, so size is never null after __read and
        // never shared with another page.
        this.size = new Dimension();
        this.size.__read(__is);
        this.pageType = WbPageType.__read(__is);
        this.docType = WbDocType.__read(__is);
        this.path = __is.readString();
        this.name = __is.readString();
        this.contentWidth = __is.readInt();
        this.contentHeight = __is.readInt();
        this.scale = WbScale.__read(__is);
        this.rotation = WbRotation.__read(__is);
        this.left = __is.readInt();
        this.top = __is.readInt();
        this.right = __is.readInt();
        this.bottom = __is.readInt();
        this.visible = __is.readBool();
        this.editable = __is.readBool();
        this.points = __is.readShortSeq();
    }

    /**
     * Shallow copy: size and points are shared, so editing the clone's points array or size also
     * edits this page's.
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
     * Fields are compared in declaration order and the first mismatch returns false; points uses
     * Arrays.equals, so equal contents count, not identity.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        WbPage _r = null;
        try
        {
            _r = (WbPage)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(size != _r.size)
            {
                if(size == null || _r.size == null || !size.equals(_r.size))
                {
                    return false;
                }
            }
            // pageType, docType, scale and rotation are enums, so the reference check alone
            // settles them.
            if(pageType != _r.pageType)
            {
                if(pageType == null || _r.pageType == null || !pageType.equals(_r.pageType))
                {
                    return false;
                }
            }
            if(docType != _r.docType)
            {
                if(docType == null || _r.docType == null || !docType.equals(_r.docType))
                {
                    return false;
                }
            }
            if(path != _r.path)
            {
                if(path == null || _r.path == null || !path.equals(_r.path))
                {
                    return false;
                }
            }
            if(name != _r.name)
            {
                if(name == null || _r.name == null || !name.equals(_r.name))
                {
                    return false;
                }
            }
            if(contentWidth != _r.contentWidth)
            {
                return false;
            }
            if(contentHeight != _r.contentHeight)
            {
                return false;
            }
            if(scale != _r.scale)
            {
                if(scale == null || _r.scale == null || !scale.equals(_r.scale))
                {
                    return false;
                }
            }
            if(rotation != _r.rotation)
            {
                if(rotation == null || _r.rotation == null || !rotation.equals(_r.rotation))
                {
                    return false;
                }
            }
            if(left != _r.left)
            {
                return false;
            }
            if(top != _r.top)
            {
                return false;
            }
            if(right != _r.right)
            {
                return false;
            }
            if(bottom != _r.bottom)
            {
                return false;
            }
            if(visible != _r.visible)
            {
                return false;
            }
            if(editable != _r.editable)
            {
                return false;
            }
            if(!java.util.Arrays.equals(points, _r.points))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Folds fields as h = 5*h + value, booleans as 1 or 0 and each point as its signed short; e.g.
     * with h at 10 before points, points {3, -2} gives 5*(5*10+3)-2 = 263.
     */
    @Override
    public int hashCode()
    {
        int __h = 0;
        // Null references are skipped rather than added as 0, so they leave h unscaled; the enum
        // fields hash by identity, which differs between JVM runs.
        if(size != null)
        {
            __h = 5 * __h + size.hashCode();
        }
        if(pageType != null)
        {
            __h = 5 * __h + pageType.hashCode();
        }
        if(docType != null)
        {
            __h = 5 * __h + docType.hashCode();
        }
        if(path != null)
        {
            __h = 5 * __h + path.hashCode();
        }
        if(name != null)
        {
            __h = 5 * __h + name.hashCode();
        }
        // contentWidth, contentHeight and the four bounds are added as raw ints, so an overflow
        // wraps silently.
        __h = 5 * __h + contentWidth;
        __h = 5 * __h + contentHeight;
        if(scale != null)
        {
            __h = 5 * __h + scale.hashCode();
        }
        if(rotation != null)
        {
            __h = 5 * __h + rotation.hashCode();
        }
        __h = 5 * __h + left;
        __h = 5 * __h + top;
        __h = 5 * __h + right;
        __h = 5 * __h + bottom;
        __h = 5 * __h + (visible ? 1 : 0);
        __h = 5 * __h + (editable ? 1 : 0);
        if(points != null)
        {
            for(int __i = 0; __i < points.length; __i++)
            {
                __h = 5 * __h + points[__i];
            }
        }
        return __h;
    }
}
