package Conference;

/**
 * Servant interface of "::Conference::ConferenceCallback": ConferenceCallbackMethods with
 * Ice.Object, as ConferenceSession is for AudioCallback.
 */
public interface ConferenceCallback extends ConferenceCallbackMethods, Ice.Object
{
}
