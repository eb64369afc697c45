/*
 * Lists three invite methods and encodes each one as its ordinal on an Ice stream.
 */
package Conference;

import java.io.Serializable;

public enum InviteType implements Serializable {
	// 邀请方式
	TP_CALL, // 电话邀请
	TP_SMS, // 短信邀请
	TP_EMAIL;

	public static InviteType read(final IceInternal.BasicStream __is) {
		// Two is the largest ordinal. The decoded value indexes values(), so declaration order
		// must match the peer.
		final int val = __is.readEnum(2);
		return InviteType.values()[val];
	}

	public final void write(final IceInternal.BasicStream __os) {
		__os.writeEnum(ordinal(), 2);
	}
}
