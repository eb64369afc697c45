/*
 * Reads a String-to-String dictionary from an Ice stream: a count, then that many key and value
 * pairs, into a new HashMap.
 */
package Conference;

import java.util.HashMap;

public final class StringMapHelper
{
    public static java.util.Map read(IceInternal.BasicStream __is)
    {
        java.util.Map __dict = new HashMap();
        int sz0 = __is.readSize();
        for(int i0 = 0; i0 < sz0; i0++)
        {
            __dict.put(__is.readString(), __is.readString());
        }
        return __dict;
    }

}
