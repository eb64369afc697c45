/*
 * Builds and finishes asynchronous requests for openMicEx, closeMicEx and closeAll on a remote
 * object. The two term operations share begin_termOp, which writes the short term id as the only
 * parameter, while closeAll writes empty parameters. All three end methods go through end_op,
 * which waits for the reply, rethrows ConferenceError and reads an empty result. A result is
 * finished only by the end method passing the same operation name to check.
 */
package Conference;

import Common.ConferenceError;

/**
 * Client stub for "::Conference::AudioCtrl": openMicEx and closeMicEx send the term id,
 * closeAll sends nothing. Each may raise the ConferenceError family.
 */
public final class AudioCtrlPrxHelper extends Ice.ObjectPrxHelperBase implements AudioCtrlPrx
{
    /**
     * Index 0 is the type id that ice_staticId returns and checkedCast tests, so the order of the
     * entries matters.
     */
    public static final String[] __ids =
    {
        "::Conference::AudioCtrl",
        "::Ice::Object"
    };

    public static String ice_staticId()
    {
        return __ids[0];
    }

    /**
     * Asks the server with ice_isA whether the object is an AudioCtrl; null when it is not.
     */
    public static AudioCtrlPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), AudioCtrlPrx.class, AudioCtrlPrxHelper.class);
    }

    @Override
    public Ice.AsyncResult begin_openMicEx(short termId, OpenMicExCallback __cb)
    {
        return begin_termOp("openMicEx", termId, __cb);
    }

    @Override
    public Ice.AsyncResult begin_closeMicEx(short termId, CloseMicExCallback __cb)
    {
        return begin_termOp("closeMicEx", termId, __cb);
    }

    @Override
    public Ice.AsyncResult begin_closeAll(CloseAllCallback __cb)
    {
        // Rejects a proxy that is not two-way before any request is built, since end_closeAll must
        // wait for a reply.
        __checkAsyncTwowayOnly("closeAll");
        IceInternal.OutgoingAsync __result = getOutgoingAsync("closeAll", __cb);
        try
        {
            __result.prepare("closeAll", Ice.OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Local failures in prepare, write or invoke are stored on the result rather than
            // thrown, so the caller meets them in the callback or the end method.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * __op must be the same name the matching end method passes to end_op, or finishing the result
     * fails.
     */
    private Ice.AsyncResult begin_termOp(String __op, short termId, IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__op);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__op, __cb);
        try
        {
            __result.prepare(__op, Ice.OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The term id is the sole parameter, written as a 16-bit value.
            __os.writeShort(termId);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public void end_closeAll(Ice.AsyncResult __iresult) throws ConferenceError
    {
        end_op(__iresult, "closeAll");
    }

    @Override
    public void end_closeMicEx(Ice.AsyncResult __iresult) throws ConferenceError
    {
        end_op(__iresult, "closeMicEx");
    }

    @Override
    public void end_openMicEx(Ice.AsyncResult __iresult) throws ConferenceError
    {
        end_op(__iresult, "openMicEx");
    }

    private void end_op(Ice.AsyncResult __iresult, String __op) throws ConferenceError
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __op);
        try
        {
            // False means the server replied with a user exception instead of a normal result.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(ConferenceError __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // User exceptions other than ConferenceError are not declared here, so they
                    // are wrapped unchecked and keep their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            __result.readEmptyParams();
        }
        finally
        {
            // Runs on every exit, including a thrown exception, so the message buffers are handed
            // back for reuse.
            __result.cacheMessageBuffers();
        }
    }
}
