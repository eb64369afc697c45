/*
 * Holds two strings that are decoded first then second from an Ice stream. It also has a shallow
 * clone and field-wise equality and hashing that tolerate nulls.
 */
package Conference;

import java.io.Serializable;

public class StringPair implements Serializable, Cloneable {

	public String first;
	public String second;

	public final void read(final IceInternal.BasicStream __is) {
		first = __is.readString();
		second = __is.readString();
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
		StringPair _r = null;
		try {
			_r = (StringPair) rhs;
		} catch (ClassCastException ex) {
		}

		if (_r != null) {
			// Two nulls or equal contents match, while exactly one null is a mismatch.
			if (first != _r.first) {
				if (first == null || _r.first == null
						|| !first.equals(_r.first)) {
					return false;
				}
			}
			if (second != _r.second) {
				if (second == null || _r.second == null
						|| !second.equals(_r.second)) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		int __h = 0;
		// A null string adds nothing. So first null with second "a" hashes to "a".hashCode(), the
		// same as first "a" with second null.
		if (first != null) {
			__h = 5 * __h + first.hashCode();
		}
		if (second != null) {
			__h = 5 * __h + second.hashCode();
		}
		return __h;
	}

}
