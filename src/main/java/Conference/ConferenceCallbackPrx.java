package Conference;

/**
 * Proxy of "::Conference::ConferenceCallback". onUpdate sends autoEndCancelled and waits for it.
 */
public interface ConferenceCallbackPrx extends Ice.ObjectPrx
{
    void onUpdate();
}
