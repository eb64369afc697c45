package Conference;

/**
 * The three calls return Ice.e, the type that end, invokeAsyncVoid and invokeAsyncOneway accept.
 */
public interface ConferencePrx extends Ice.bb
{
    Ice.e
    invokeAsync(CloseAllCallback __cb);
    
    Ice.e
    joinConference(short room_id, CloseMicExCallback __cb);

    Ice.e
    sendStatus(short key, OpenMicExCallback __cb);

    void end(Ice.e result);

    void invokeAsyncVoid(Ice.e result);
    void invokeAsyncOneway(Ice.e result);
    
}
