package Conference;

import Common.ConferenceError;

import IceInternal.BasicStream;

public class NotPermitError extends ConferenceError
{

    @Override
    public final String ice_name()
    {
        return "Conference::NotPermitError";
    }

    @Override
    protected final void __writeImpl(BasicStream b)
    {
        // Empty own slice precedes the base slice, as the reader expects.
        b.startWriteSlice("::Conference::NotPermitError", -1, false);
        b.endWriteSlice();
        super.__writeImpl(b);
    }

    @Override
    protected final void __readImpl(BasicStream b)
    {
        b.startReadSlice();
        b.endReadSlice();
        super.__readImpl(b);
    }

    public NotPermitError()
    {
    }
}
