package Conference;

/**
 * Proxy of "::Conference::AudioCtrl". invokeAsync, joinConference and sendStatus send closeAll,
 * closeMicEx and openMicEx; end, invokeAsyncVoid and invokeAsyncOneway finish them, in that order.
 */
public interface AudioCtrlPrx extends Ice.ObjectPrx
{
    Ice.AsyncResult
    invokeAsync(CloseAllCallback __cb);
    
    Ice.AsyncResult
    joinConference(short room_id, CloseMicExCallback __cb);

    Ice.AsyncResult
    sendStatus(short key, OpenMicExCallback __cb);

    void end(Ice.AsyncResult result) throws Common.ConferenceError;

    void invokeAsyncVoid(Ice.AsyncResult result) throws Common.ConferenceError;
    void invokeAsyncOneway(Ice.AsyncResult result) throws Common.ConferenceError;
    
}
