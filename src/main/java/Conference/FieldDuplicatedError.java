package Conference;

import Common.ConferenceError;

import IceInternal.BasicStream;

public class FieldDuplicatedError extends ConferenceError
{

    public String fieldName;
    public String fieldValue;

    @Override
    public final String ice_name()
    {
        return "Conference::FieldDuplicatedError";
    }

    @Override
    protected final void __writeImpl(BasicStream b)
    {
        b.startWriteSlice("::Conference::FieldDuplicatedError", -1, false);
        // fieldName then fieldValue, before the base slice; the reader takes them in this order.
        b.writeString(fieldName);
        b.writeString(fieldValue);
        b.endWriteSlice();
        super.__writeImpl(b);
    }

    @Override
    protected final void __readImpl(BasicStream b)
    {
        b.startReadSlice();
        fieldName = b.readString();
        fieldValue = b.readString();
        b.endReadSlice();
        super.__readImpl(b);
    }

    public FieldDuplicatedError()
    {
    }
}
