package Conference;

/**
 * Proxy of "::Conference::AudioCtrl". begin_closeAll, begin_closeMicEx and begin_openMicEx send the
 * operations of the same names; end_closeAll, end_closeMicEx and end_openMicEx finish them.
 */
public interface AudioCtrlPrx extends Ice.ObjectPrx
{
    Ice.AsyncResult
    begin_closeAll(CloseAllCallback __cb);
    
    Ice.AsyncResult
    begin_closeMicEx(short termId, CloseMicExCallback __cb);

    Ice.AsyncResult
    begin_openMicEx(short termId, OpenMicExCallback __cb);

    void end_closeAll(Ice.AsyncResult result) throws Common.ConferenceError;

    void end_closeMicEx(Ice.AsyncResult result) throws Common.ConferenceError;
    void end_openMicEx(Ice.AsyncResult result) throws Common.ConferenceError;
    
}
