/*
 * Holds an int code and a byte state as a value that is marshalled over an Ice BasicStream. write
 * and read handle the fields in the same order, and the class adds a shallow clone plus
 * field-by-field equality and hashing.
 */
package Conference;

import java.io.Serializable;

public class CallStatus implements Serializable, Cloneable {
	public int code;
	public byte state;

	public CallStatus() {
	}

	public CallStatus(final int code, final byte state) {
		this.code = code;
		this.state = state;
	}

	/**
	 * Writes code and then state, four bytes then one, so read must consume them in this same
	 * order.
	 */
	public final void write(final IceInternal.BasicStream __os) {
		__os.writeInt(code);
		__os.writeByte(state);
	}

	public final void read(final IceInternal.BasicStream __is) {
		code = __is.readInt();
		state = __is.readByte();
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public boolean equals(Object rhs) {
		if (this == rhs) {
			return true;
		}
		CallStatus _r = null;
		try {
			_r = (CallStatus) rhs;
		} catch (ClassCastException ex) {
		}

		if (_r != null) {
			if (code != _r.code) {
				return false;
			}
			if (state != _r.state) {
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as 5*h+value, so code 3 and state 1 give 16. Because the byte
		// state sign-extends, a negative state lowers the sum.
		int __h = 0;
		__h = 5 * __h + code;
		__h = 5 * __h + state;
		return __h;
	}

}
