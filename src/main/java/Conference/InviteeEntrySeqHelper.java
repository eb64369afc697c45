/*
 * Decodes a size-prefixed sequence of InviteeEntry values.
 */
package Conference;

public final class InviteeEntrySeqHelper {
    public static InviteeEntry[] readSeq(final IceInternal.BasicStream __is) {
        // Fourteen bytes is the minimum per element: the Invitee's int and byte plus four one-byte
        // empty strings, then a bool and an int.
        final int size = __is.readAndCheckSeqSize(14);
        final InviteeEntry[] __ret = new InviteeEntry[size];
        for (int i = 0; i < size; ++i) {
            __ret[i] = new InviteeEntry();
            __ret[i].read(__is);
        }
        return __ret;
    }

}
