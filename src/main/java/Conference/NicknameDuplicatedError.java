package Conference;

import Common.ConferenceError;

import IceInternal.BasicStream;

public class NicknameDuplicatedError extends ConferenceError
{

    @Override
    public final String ice_name()
    {
        return "Conference::NicknameDuplicatedError";
    }

    @Override
    protected final void __writeImpl(BasicStream b)
    {
        // This slice is empty and precedes the base slice, as the reader expects.
        b.startWriteSlice("::Conference::NicknameDuplicatedError", -1, false);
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

    public NicknameDuplicatedError()
    {
    }
}
