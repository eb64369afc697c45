/*
 * Ice user exception that names a field and the value found duplicated, sending both strings in
 * its own slice ahead of the base code and message.
 */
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
    protected final void __writeImpl(BasicStream __os)
    {
        __os.startWriteSlice("::Conference::FieldDuplicatedError", -1, false);
        // __readImpl reads the two strings in this same order, so they must not be swapped.
        __os.writeString(fieldName);
        __os.writeString(fieldValue);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected final void __readImpl(BasicStream __is)
    {
        __is.startReadSlice();
        fieldName = __is.readString();
        fieldValue = __is.readString();
        __is.endReadSlice();
        super.__readImpl(__is);
    }

    public FieldDuplicatedError()
    {
    }
}
