package Conference;

/**
 * Combines MediaOperations with Ice.au and declares nothing of its own.
 */
public interface ConferenceSession extends MediaOperations, Ice.au
{
}
