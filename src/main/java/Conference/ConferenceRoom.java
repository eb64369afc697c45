package Conference;

/**
 * Proxy of "::Conference::ConferenceRoom". begin_login sends login(ConferenceInfo) and end_login
 * returns the ConferenceState, or raises the ConferenceError family.
 */
public interface ConferenceRoom extends Ice.ObjectPrx
{
    Ice.AsyncResult begin_login(ConferenceInfo info, LoginCallback __cb);

    ConferenceState end_login(Ice.AsyncResult __result) throws Common.ConferenceError;
}
