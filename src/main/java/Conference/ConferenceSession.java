package Conference;

/**
 * Combines MediaOperations with Ice.Object and declares nothing of its own.
 */
public interface ConferenceSession extends MediaOperations, Ice.Object
{
}
