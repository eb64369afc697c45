package Conference;

/**
 * Proxy of "::Conference::ConferenceCallback". autoEndCancelled sends it and waits.
 */
public interface ConferenceCallbackPrx extends Ice.ObjectPrx
{
    void autoEndCancelled();
}
