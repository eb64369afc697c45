/*
 * Carries an id, a byte level and four strings, and moves them over an Ice BasicStream. write and
 * read visit the fields in one fixed order, which both sides must keep. equals and hashCode cover
 * every field and treat two null strings as equal, and clone makes a shallow copy.
 */
package Conference;

import java.io.Serializable;

public class Invitee implements Serializable, Cloneable {
    public int inviteId;
    public byte level;
    public String name;
    public String number;
    public String email;
    public String address;

    /**
     * The order here defines the wire layout. Any reordered or added field must change read the
     * same way, or decoding breaks.
     */
    public final void write(final IceInternal.BasicStream __os) {
        __os.writeInt(inviteId);
        __os.writeByte(level);
        __os.writeString(name);
        __os.writeString(number);
        __os.writeString(email);
        __os.writeString(address);
    }

    public final void read(final IceInternal.BasicStream __is) {
        inviteId = __is.readInt();
        level = __is.readByte();
        name = __is.readString();
        number = __is.readString();
        email = __is.readString();
        address = __is.readString();
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the field references, so the copy shares the same immutable
            // String instances.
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
        Invitee _r = null;
        try {
            // A null rhs casts to null and ends in false. An object of another class throws here,
            // which is caught, and _r stays null.
            _r = (Invitee) rhs;
        } catch (ClassCastException ex) {
        }

        if (_r != null) {
            if (inviteId != _r.inviteId) {
                return false;
            }
            if (level != _r.level) {
                return false;
            }
            // Strings match when they are the same reference, both null, or equal by content. One
            // null and one non-null is a mismatch.
            if (name != _r.name) {
                if (name == null || _r.name == null || !name.equals(_r.name)) {
                    return false;
                }
            }
            if (number != _r.number) {
                if (number == null || _r.number == null
                        || !number.equals(_r.number)) {
                    return false;
                }
            }
            if (email != _r.email) {
                if (email == null || _r.email == null
                        || !email.equals(_r.email)) {
                    return false;
                }
            }
            if (address != _r.address) {
                if (address == null || _r.address == null
                        || !address.equals(_r.address)) {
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
        __h = 5 * __h + inviteId;
        __h = 5 * __h + level;
        // A null string is skipped, so it adds no term and no extra multiplication by 5. With only
        // inviteId 2 and level 1 set, the hash is 5*2+1 = 11.
        if (name != null) {
            __h = 5 * __h + name.hashCode();
        }
        if (number != null) {
            __h = 5 * __h + number.hashCode();
        }
        if (email != null) {
            __h = 5 * __h + email.hashCode();
        }
        if (address != null) {
            __h = 5 * __h + address.hashCode();
        }
        return __h;
    }
}
