package Conference;

import Common.ConferenceError;

import IceInternal.b_2;

public class PINError extends ConferenceError
{

    @Override
    public final String a()
    {
        return "Conference::PINError";
    }

    @Override
    public final void a(b_2 b)
    {
        // Empty own slice precedes the base slice, as the reader expects.
        b.a("::Conference::PINError");
        b.l();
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
        b_2.o();
        // True: the base writer also emits a type id.
        super.a(b, true);
    }

    public PINError()
    {
    }
}
