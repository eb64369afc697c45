package Conference;

import Common.ConferenceError;

import IceInternal.b_2;

public class FieldDuplicatedError extends ConferenceError
{

    public String fieldName;
    public String fieldValue;

    @Override
    public final String a()
    {
        return "Conference::FieldDuplicatedError";
    }

    @Override
    public final void a(b_2 b)
    {
        b.a("::Conference::FieldDuplicatedError");
        b.l();
        // fieldName then fieldValue, before the base slice; the reader takes them in this order.
        b.a(fieldName);
        b.a(fieldValue);
        b.m();
        super.a(b);
    }

    @Override
    public final void a(b_2 b, boolean flag)
    {
        if(flag)
        {
            b.x();
        }
        b.n();
        fieldName = b.x();
        fieldValue = b.x();
        b_2.o();
        // True: the base writer also emits a type id.
        super.a(b, true);
    }

    public FieldDuplicatedError()
    {
    }
}
