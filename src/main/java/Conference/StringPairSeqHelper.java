/*
 * Decodes a size-prefixed sequence of StringPair values, one fresh object per entry.
 */
package Conference;

public final class StringPairSeqHelper
{
    public static StringPair[] readSeq(final IceInternal.BasicStream __is)
    {
        // Two bytes is the minimum per element: one size byte for each of two empty strings.
        final int size = __is.readAndCheckSeqSize(2);
        final StringPair[] __ret = new StringPair[size];
        for(int i = 0; i < size; ++i)
        {
            __ret[i] = new StringPair();
            __ret[i].read(__is);
        }
        return __ret;
    }

}
