package Conference;

/**
 * The operations updateSpeaker, updateStatus and closeAll, dispatched to methods of the same names.
 */
public interface MediaOperations
{
    void updateSpeaker(short state);
    void updateStatus(short status, short level, ConferenceStatus confer_status);
    void closeAll(short state);
}
