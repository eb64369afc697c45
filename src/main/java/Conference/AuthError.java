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
    protected final void __writeImpl(BasicStream __os) {
        // This slice is empty and goes ahead of the base slice; the reader keeps that order.
        __os.startWriteSlice("::Conference::AuthError", -1, false);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    /**
     * ICE reader
     * @param b
     */
    @Override
    protected final void __readImpl(BasicStream __is) {
        __is.startReadSlice();
        __is.endReadSlice();
        super.__readImpl(__is);
    }
}
