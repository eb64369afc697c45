package Conference;

import java.io.Serializable;

public enum InviteType implements Serializable {
	// 邀请方式
	TP_CALL, // 电话邀请
	TP_SMS, // 短信邀请
	TP_EMAIL;

	public static InviteType read(final IceInternal.b_2 __is) {
		// Values follow declaration order, so reordering the constants changes the encoding. A val
		// outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		final byte val = __is.d(3);
		return InviteType.values()[val];
	}

	public final void write(final IceInternal.b_2 __os) {
		__os.a((byte) ordinal());
	}
}
