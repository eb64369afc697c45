/*
 * Reads a size-prefixed CallStatus sequence and decodes a fresh object for each entry.
 */
package Conference;

public final class CallStatusSeqHelper {
    public static CallStatus[] readSeq(final IceInternal.BasicStream __is) {
        // Five bytes is the minimum size of one element: four for code and one for state.
        final int size = __is.readAndCheckSeqSize(5);
        final CallStatus[] __ret = new CallStatus[size];
        for (int i = 0; i < size; ++i) {
            __ret[i] = new CallStatus();
            __ret[i].read(__is);
        }
        return __ret;
    }

}
