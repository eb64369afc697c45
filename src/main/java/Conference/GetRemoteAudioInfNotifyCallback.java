package Conference;

/**
 * Adds nothing to IceInternal.IncomingAsync and only passes the IceInternal.Incoming on.
 */
final class GetRemoteAudioInfNotifyCallback extends IceInternal.IncomingAsync
{
    public GetRemoteAudioInfNotifyCallback(IceInternal.Incoming __r)
    {
        super(__r);
    }

}
