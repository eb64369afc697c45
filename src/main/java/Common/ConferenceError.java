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
		protected void __writeImpl(BasicStream b)
		{
			// Readers take these back in the same order: type id, errorCode, then message.
			b.startWriteSlice("::Common::ConferenceError", -1, true);
			b.writeInt(errorCode);
			b.writeString(message);
			b.endWriteSlice();
		}
		
		@Override
		protected void __readImpl(BasicStream b)
		{
			b.startReadSlice();
			// Must mirror the writer's field order.
			errorCode = b.readInt();
			message = b.readString();
			b.endReadSlice();
		}
}
