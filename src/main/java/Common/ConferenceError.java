/*
 * Base Ice user exception carrying an integer error code and a message; each Conference exception
 * writes its own slice first, then calls this one, whose slice holds the shared fields.
 */
package Common;

import Ice.UserException;

import IceInternal.BasicStream;

//Conference errors
public class ConferenceError extends UserException
{
        public int errorCode;
        public String message;

        public ConferenceError()
        {
        }

        @Override
        public String ice_name()
        {
            return "Common::ConferenceError";
        }
		
		@Override
		protected void __writeImpl(BasicStream __os)
		{
			// true marks this as the last slice.
			__os.startWriteSlice("::Common::ConferenceError", -1, true);
			__os.writeInt(errorCode);
			__os.writeString(message);
			__os.endWriteSlice();
		}
		
		@Override
		protected void __readImpl(BasicStream __is)
		{
			__is.startReadSlice();
			errorCode = __is.readInt();
			message = __is.readString();
			__is.endReadSlice();
		}
}
