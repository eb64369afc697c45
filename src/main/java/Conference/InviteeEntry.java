/*
 * Wraps an Invitee with an active flag and a priority, decoding all three from an Ice stream in
 * turn, and compares and hashes them field by field.
 */
package Conference;

import java.io.Serializable;

public class InviteeEntry implements Serializable, Cloneable {
    public Invitee invitee;
    public boolean active;
    public int priority;

    public final void read(final IceInternal.BasicStream __is) {
        // A new Invitee is created on every read, so an earlier invitee object is never
        // overwritten in place.
        invitee = new Invitee();
        invitee.read(__is);
        active = __is.readBool();
        priority = __is.readInt();
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy shares the same Invitee object as the original, so changing its fields
            // affects both.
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
        InviteeEntry _r = null;
        try {
            _r = (InviteeEntry) rhs;
        } catch (ClassCastException ex) {
        }

        if (_r != null) {
            if (invitee != _r.invitee) {
                if (invitee == null || _r.invitee == null
                        || !invitee.equals(_r.invitee)) {
                    return false;
                }
            }
            if (active != _r.active) {
                return false;
            }
            if (priority != _r.priority) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int __h = 0;
        if (invitee != null) {
            __h = 5 * __h + invitee.hashCode();
        }
        // active adds 1 or 0. With no invitee, active true and priority 4, the hash is 5*1+4 = 9.
        __h = 5 * __h + (active ? 1 : 0);
        __h = 5 * __h + priority;
        return __h;
    }
}
