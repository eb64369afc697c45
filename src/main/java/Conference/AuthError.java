package Conference;

import Common.ConferenceError;

import IceInternal.BasicStream;

/**
 * Class AuthError.
 */
public class AuthError extends ConferenceError {
    //no constructor
    /**
     * Ice type Id, similar to file name
     */
    @Override
    public final String ice_name() {
        return "Conference::AuthError";
    }

    /**
     * ICE writer
     * @param b
     */
    @Override
    protected final void __writeImpl(BasicStream b) {
        // This slice is empty and goes ahead of the base slice; the reader keeps that order.
        b.startWriteSlice("::Conference::AuthError", -1, false);
        b.endWriteSlice();
        super.__writeImpl(b);
    }

    /**
     * ICE reader
     * @param b
     */
    @Override
    protected final void __readImpl(BasicStream b) {
        b.startReadSlice();
        b.endReadSlice();
        super.__readImpl(b);
    }
}
