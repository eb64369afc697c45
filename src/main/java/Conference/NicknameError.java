/*
 * Ice user exception with an empty own slice; the base class writes and reads the error code and
 * message after it.
 */
package Conference;

import Common.ConferenceError;

import IceInternal.BasicStream;

public class NicknameError extends ConferenceError
{

    @Override
    public final String ice_name()
    {
        return "Conference::NicknameError";
    }

    @Override
    protected final void __writeImpl(BasicStream __os)
    {
        __os.startWriteSlice("::Conference::NicknameError", -1, false);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected final void __readImpl(BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
        // Must follow endReadSlice, mirroring the write order.
        super.__readImpl(__is);
    }

    public NicknameError()
    {
    }
}
