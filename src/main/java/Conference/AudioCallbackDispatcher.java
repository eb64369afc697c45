package Conference;

import Common.ConferenceError;

import Ice.OperationNotExistException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class AudioCallbackDispatcher extends Ice.ay implements ConferenceSession
{
    /**
     * Kept in sorted order because ice_isA looks ids up by binary search; the first entry is also
     * what ice_id returns.
     */
    public static final String[] typeIds = 
    {
	"::Conference::AudioCallback", 
	"::Ice::Object"
    };

    /**
     * Must stay sorted for the binary search below. Each case number is the name's index here, so
     * inserting a name renumbers every later case.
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
     * Runs for remoteAudioSetNotify (index 10). The AudioInfo is read from the request, and the
     * call answers DispatchOK.
     */
    private static Ice.aa
    dispatchRemoteAudioInfo(IceInternal.ah incoming, Ice.z current)
    {
	a(Ice.bf.Normal, current.f);
	IceInternal.b_2 ___is = incoming.b();
	___is.g();
	___is.u();
        AudioInfo info = new AudioInfo();
        info.read(___is);
	___is.h();
	IceInternal.b_2 ___os = incoming.c();
	Ice.aa __ret;
	try
	{
	    // The operation declares ConferenceError, but nothing here raises it.
	    if(false)
	    {
		throw (ConferenceError)null;
	    }
	    __ret = Ice.aa.DispatchOK;
	}
	catch(ConferenceError ___ex)
	{
	    ___os.a(___ex);
	    __ret = Ice.aa.DispatchUserException;
	}
	return __ret;
    }

    @Override
    public final Ice.aa
    a(IceInternal.ah in, Ice.z current)
    {
        // A name that is not listed gives a negative index and is rejected as an unknown
        // operation.
        int pos = Arrays.binarySearch(operationNames, current.e);
        if(pos < 0)
        {
            throw new OperationNotExistException(current.c, current.d, current.e);
        }

        switch(pos)
        {
            // closeAll hands the value it reads to clearMediaState.
            case 0:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short state = __is.u();
                __is.h();
                clearMediaState(state);
                return Ice.aa.DispatchOK;
            }
            // getRemoteAudioInfNotify writes no reply here; the reply is left to the callback
            // built from the same incoming request.
            case 1:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.h();
                new GetRemoteAudioInfNotifyCallback(in);
                return Ice.aa.DispatchAsync;
            }
            // Positions 2 to 5 are the built-in ice_id, ice_ids, ice_isA and ice_ping.
            case 2:
            {
                return c(this, in);
            }
            case 3:
            {
                return b(this, in);
            }
            case 4:
            {
                return a(this, in);
            }
            case 5:
            {
                return a(in);
            }
            case 6:
            {
                a(Ice.bf.Normal, current.f);
                in.b().i();
                return Ice.aa.DispatchOK;
            }
            // notifyVoiceHowling, notifyVoiceNoise and playBackgroundMusic (7 to 9) read their
            // arguments in order and return DispatchOK without calling the servant.
            case 7:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.t();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            case 8:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.t();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            case 9:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.t();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            case 10:
            {
                return dispatchRemoteAudioInfo(in, current);
            }
            // updateSpeaker goes to setMediaState.
            case 11:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short state = __is.u();
                __is.h();
                setMediaState(state);
                return Ice.aa.DispatchOK;
            }
            // updateStatus reads the two shorts and then the ConferenceStatus, in the order the
            // caller wrote them.
            case 12:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short status = __is.u();
                short level = __is.u();
                ConferenceStatus conferStatus = ConferenceStatus.read(__is);
                __is.h();
                setMediaInfo(status, level, conferStatus);
                return Ice.aa.DispatchOK;
            }
            // updateVoiceEnergy reads a count followed by that many short/int pairs; a count of
            // zero reads no pairs.
            case 13:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                Map<Short, Integer> energies = new HashMap<>();
                int count = __is.p();
                for(int i = 0; i < count; i++)
                {
                    short key = __is.u();
                    int value = __is.w();
                    energies.put(key, value);
                }
                __is.h();
                return Ice.aa.DispatchOK;
            }
        }

        // Reached only if operationNames gains an entry with no case. The throw still rejects the
        // call when assertions are off.
        assert(false);
        throw new OperationNotExistException(current.c, current.d, current.e);
    }

    @Override
    public final void
    a(IceInternal.b_2 __os, boolean __writeSlice)
    {
        if(__writeSlice)
        {
            __os.q();
        }
        __os.n();
        IceInternal.b_2.o();
        super.a(__os, true);
    }

    @Override
    public final boolean
    a(String id)
    {
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    @Override
    public final String[]
    a_()
    {
         return typeIds;
    }

    @Override
    public final String
    b_()
    {
        return typeIds[0];
    }
}
