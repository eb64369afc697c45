package Conference;

/**
 * updateSpeaker, updateStatus and closeAll are dispatched to methods with these names.
 */
public interface MediaOperations
{
    void setMediaState(short state);
    void setMediaInfo(short status, short level, ConferenceStatus confer_status);
    void clearMediaState(short state);
}
