/*
 * Server-side Ice skeleton for the ::Conference::AudioCallback type, routing incoming requests to
 * closeAll, updateSpeaker and updateStatus, which this class does not define itself. __dispatch
 * finds the operation name in a sorted table and uses the found index as the switch case. Each
 * case checks the operation mode, reads the arguments in wire order, calls a handler where there
 * is one, and writes an empty reply. getRemoteAudioInfNotify is instead left pending with
 * DispatchAsync, and the type queries are answered from the sorted typeIds array.
 */
package Conference;

import Common.ConferenceError;

import Ice.OperationNotExistException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class AudioCallbackDispatcher extends Ice.ObjectImpl implements ConferenceSession
{
    /**
     * Must stay sorted for the binary search in ice_isA, with the most-derived id at index 0
     * because ice_id returns it; both hold here since "::Conference" sorts before "::Ice".
     */
    public static final String[] typeIds = 
    {
	"::Conference::AudioCallback", 
	"::Ice::Object"
    };

    /**
     * Must stay in strict ascending String order, because __dispatch binary-searches it and uses
     * the found index as the switch case. Adding or renaming a name shifts every later index, so
     * the cases must be renumbered to match; for example, a new name inserted before
     * "updateSpeaker" would send updateSpeaker requests into the updateStatus case.
     */
    private static final String[] operationNames =
    {
        "closeAll", 
        "getRemoteAudioInfNotify", 
        "ice_id", 
        "ice_ids", 
        "ice_isA", 
        "ice_ping", 
        "notifyLanLessMicOpen", 
        "notifyVoiceHowling", 
        "notifyVoiceNoise", 
        "playBackgroundMusic", 
        "remoteAudioSetNotify", 
        "updateSpeaker", 
        "updateStatus", 
        "updateVoiceEnergy"
    };

    /**
     * Handles remoteAudioSetNotify by reading a short and then an AudioInfo, in that order, and
     * answering with an empty reply, or with a user exception if a ConferenceError is thrown.
     */
    private static Ice.DispatchStatus
    dispatchRemoteAudioInfo(IceInternal.Incoming incoming, Ice.Current current)
    {
	// Throws if the request arrived with a mode other than Normal, before any parameter is read.
	__checkMode(Ice.OperationMode.Normal, current.mode);
	IceInternal.BasicStream ___is = incoming.startReadParams();
	___is.readShort();
        AudioInfo info = new AudioInfo();
        info.read(___is);
	incoming.endReadParams();
	Ice.DispatchStatus __ret;
	try
	{
	    // The operation declares ConferenceError, but nothing here raises it.
	    if(false)
	    {
		throw (ConferenceError)null;
	    }
	    incoming.__writeEmptyParams();
	    __ret = Ice.DispatchStatus.DispatchOK;
	}
	catch(ConferenceError ___ex)
	{
	    incoming.__writeUserException(___ex, Ice.FormatType.DefaultFormat);
	    __ret = Ice.DispatchStatus.DispatchUserException;
	}
	return __ret;
    }

    @Override
    public final Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current current)
    {
        // The lookup is case-sensitive; a name not in the table gives a negative insertion point,
        // which the next check turns into OperationNotExistException.
        int pos = Arrays.binarySearch(operationNames, current.operation);
        if(pos < 0)
        {
            throw new OperationNotExistException(current.id, current.facet, current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short state = __is.readShort();
                in.endReadParams();
                // closeAll runs before __writeEmptyParams, so an exception it throws leaves
                // __dispatch before any reply is written.
                closeAll(state);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // getRemoteAudioInfNotify consumes its short, then hands the Incoming to a
            // GetRemoteAudioInfNotifyCallback; DispatchAsync tells the Ice runtime that the reply
            // comes later, not from this method.
            case 1:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                in.endReadParams();
                new GetRemoteAudioInfNotifyCallback(in);
                return Ice.DispatchStatus.DispatchAsync;
            }
            case 2:
            {
                return ___ice_id(this, in, current);
            }
            case 3:
            {
                return ___ice_ids(this, in, current);
            }
            case 4:
            {
                return ___ice_isA(this, in, current);
            }
            case 5:
            {
                return ___ice_ping(this, in, current);
            }
            case 6:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                in.readEmptyParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // Cases 7 to 9 (notifyVoiceHowling, notifyVoiceNoise and playBackgroundMusic) share
            // one layout: a short followed by a bool, read in that order before the empty reply.
            case 7:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                __is.readBool();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            case 8:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                __is.readBool();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            case 9:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                __is.readBool();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            case 10:
            {
                return dispatchRemoteAudioInfo(in, current);
            }
            case 11:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short state = __is.readShort();
                in.endReadParams();
                updateSpeaker(state);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // updateStatus reads status, then level, then a ConferenceStatus. Swapping the two
            // short reads would silently exchange status and level, because both values have the
            // same type.
            case 12:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short status = __is.readShort();
                short level = __is.readShort();
                ConferenceStatus conferStatus = ConferenceStatus.read(__is);
                in.endReadParams();
                updateStatus(status, level, conferStatus);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // updateVoiceEnergy carries a size-prefixed dictionary of short keys to int values. A
            // count of zero leaves the map empty, and a key sent twice keeps its last value
            // because HashMap.put replaces it.
            case 13:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                Map<Short, Integer> energies = new HashMap<>();
                // readSize decodes Ice's compact size: one byte for counts below 255, otherwise a
                // 255 marker followed by a four-byte int.
                int count = __is.readSize();
                for(int i = 0; i < count; i++)
                {
                    short key = __is.readShort();
                    int value = __is.readInt();
                    energies.put(key, value);
                }
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
        }

        assert(false);
        throw new OperationNotExistException(current.id, current.facet, current.operation);
    }

    @Override
    protected final void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    @Override
    public final boolean
    ice_isA(String id, Ice.Current current)
    {
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    @Override
    public final String[]
    ice_ids(Ice.Current current)
    {
         return typeIds;
    }

    @Override
    public final String
    ice_id(Ice.Current current)
    {
        return typeIds[0];
    }
}
