/*
 * Writes an Invitee array as a count followed by each element, and sends a null array as an empty
 * sequence.
 */
package Conference;

public final class InviteeSeqHelper {
	public static void writeSeq(final IceInternal.BasicStream __os,
			final Invitee[] v) {
		if (v == null) {
			__os.writeSize(0);
		} else {
			__os.writeSize(v.length);
			for (int i = 0; i < v.length; i++) {
				v[i].write(__os);
			}
		}
	}

}
