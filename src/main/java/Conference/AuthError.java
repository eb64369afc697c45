package Conference;

import Common.ConferenceError;

import IceInternal.b_2;

/**
 * Class AuthError.
 */
public class AuthError extends ConferenceError {
    //no constructor
    /**
     * Ice type Id, similar to file name
     */
    @Override
    public final String a() {
        return "Conference::AuthError";
    }

    /**
     * ICE writer
     * @param b
     */
    @Override
    public final void a(b_2 b) {
        // This slice is empty and goes ahead of the base slice; the reader keeps that order.
        b.a("::Conference::AuthError");
        b.l();
        b.m();
        super.a(b);
    }

    /**
     * ICE reader
     * @param b
     * @param flag
     */
    @Override
    public final void a(b_2 b, boolean flag) {
        if(flag) {
            b.x();
        }
        b.n();
        b_2.o();
        // True: the base writer also emits its own type id.
        super.a(b, true);
    }
}
