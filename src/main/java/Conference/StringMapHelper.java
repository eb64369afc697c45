package Conference;

import java.util.HashMap;

public final class StringMapHelper
{
    /**
     * Always returns a new HashMap. A repeated key keeps the later value.
     */
    public static java.util.Map read(IceInternal.b_2 __is)
    {
        java.util.Map __dict = new HashMap();
        int sz0 = __is.p();
        for(int i0 = 0; i0 < sz0; i0++)
        {
            __dict.put(__is.x(), __is.x());
        }
        return __dict;
    }

}
