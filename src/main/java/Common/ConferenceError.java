package Common;

import Ice.UserException;

import IceInternal.b_2;

//Conference errors
public class ConferenceError extends UserException
{
        public int errorCode;
        public String message;

        public ConferenceError()
        {
        }

        @Override
        public String a()
        {
            return "Common::ConferenceError";
        }
		
		@Override
		public void a(b_2 b)
		{
			// Readers take these back in the same order: type id, errorCode, then message.
			b.a("::Common::ConferenceError");
			b.l();
			b.e(errorCode);
			b.a(message);
			b.m();
		}
		
		@Override
		public void a(b_2 b, boolean rid)
		{
			// skip the type id when it has not been read yet
			if (rid)
			{
				b.x();
			}

			b.n();
			// Must mirror the writer's field order.
			errorCode = b.w();
			message = b.x();
			b_2.o();
		}
}
