/*
 * Client stub that turns typed ConferenceSession calls into Ice requests and their replies back
 * into Java values or exceptions. Each public begin_ method hands off to a private writer. That
 * writer opens an IceInternal.OutgoingAsync named after the operation, encodes the arguments in a
 * fixed order, sends them and returns the result at once. The matching end_ method later confirms
 * the result belongs to this proxy and operation, waits for the reply, turns a user exception into
 * ConferenceError or Ice.UnknownUserException, and decodes the return value. Results hold all
 * per-call state, so the stub itself keeps none between a begin and its end.
 */
package Conference;

import Common.ConferenceError;

import Ice.UserException;

import java.util.HashMap;
import java.util.Map;

/**
 * Client stub for "::Conference::ConferenceSession". Each public begin_ method sends the operation
 * it is named for, and a result must be finished by the end_ method for that same operation.
 */
public final class ConferenceSessionProxyHelper extends Ice.ObjectPrxHelperBase
        implements ConferenceService {
    // Casts directly when possible, otherwise wraps the proxy in a new instance
    public static ConferenceService checkedCast(final Ice.ObjectPrx proxy) {
        // A null proxy gives null without a cast. No request is sent here, so the outcome depends
        // only on the Java type of the object passed in.
        ConferenceService service;
        try {
            service = proxy != null ? (ConferenceService) proxy : null;
        } catch (ClassCastException ex) {
            // Reached only when the proxy's class does not implement ConferenceService. __copyFrom
            // gives the new helper the same target and settings as the given proxy, so calls
            // through it go to the same object.
            final ConferenceSessionProxyHelper result = new ConferenceSessionProxyHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return service;
    }

    /**
     * Sends "changeOption" with the int option; finish with end_changeOption. The operation name given
     * to the constructor and to prepare(...) must match the name the end method passes. An
     * Ice.LocalException raised while writing is handed to the result rather than thrown, so the
     * caller meets it only when finishing.
     */
    private Ice.AsyncResult changeOption(final int option, final IceInternal.CallbackBase callback) {
        // Rejects a proxy that cannot carry a reply, since end_changeOption waits for one. This
        // runs before the try, so its exception reaches the caller directly rather than through
        // the result.
        __checkAsyncTwowayOnly("changeOption");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "changeOption",
                callback);
        try {
            // Normal mode leaves the call unmarked as idempotent, and the null argument adds no
            // per-call context.
            __result.prepare("changeOption", Ice.OperationMode.Normal, null, false, false);
            // Everything written between startWriteParams and endWriteParams forms the request's
            // parameter encapsulation, so endWriteParams must close it before invoke sends it.
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            __ostr.writeInt(option);
            __result.endWriteParams();
            // invoke starts sending and does not wait for the reply; the reply arrives later
            // through the callback or through the end_ method.
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            // abort completes the result with the exception, so it shows up in the callback's
            // exception path or when end_changeOption is called.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "beginConference"; finish with end_beginConference. A null invitee throws
     * NullPointerException straight to the caller, because only Ice.LocalException is caught.
     */
    private Ice.AsyncResult beginConference(final Invitee invitee,
                                  final IceInternal.CallbackBase callback) {
        // The twoway check runs for every writer that has a matching end_ method, because each of
        // those end_ methods waits for a reply.
        __checkAsyncTwowayOnly("beginConference");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "beginConference", callback);
        try {
            __result.prepare("beginConference", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The invitee writes its own fields into the stream, and the receiver must read them
            // in the same order.
            invitee.write(__ostr);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Unlike its neighbours, this writer does not call __checkAsyncTwowayOnly. This class defines
     * no end_cancelCall, and the CallbackBase passed by begin_cancelCall is an Ice.OnewayCallback
     * that reports only success or an Ice.LocalException.
     */
    private Ice.AsyncResult cancelCall(final CallStatus state, final IceInternal.CallbackBase callback) {
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "cancelCall",
                callback);
        try {
            __result.prepare("cancelCall", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // A null state throws NullPointerException here, and the catch below does not handle
            // it, so it leaves this method before invoke is called.
            state.write(__ostr);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "removeInvitee"; finish with end_removeInvitee. The type goes out before the invitee,
     * the receiver must take them in that order, and neither may be null.
     */
    private Ice.AsyncResult removeInvitee(final InviteType type, final Invitee invitee,
                                final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("removeInvitee");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "removeInvitee",
                callback);
        try {
            __result.prepare("removeInvitee", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The order type then invitee is the wire contract; swapping these two lines would
            // make the receiver misread both values.
            type.write(__ostr);
            invitee.write(__ostr);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "cancelAutoEnd" with no arguments; finish with end_cancelAutoEnd.
     */
    private Ice.AsyncResult cancelAutoEnd(final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("cancelAutoEnd");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "cancelAutoEnd",
                callback);
        try {
            __result.prepare("cancelAutoEnd", Ice.OperationMode.Normal, null, false, false);
            // With no arguments, writeEmptyParams writes an empty encapsulation, so no stream is
            // opened or closed.
            __result.writeEmptyParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "lockRoom" with the flag; finish with end_lockRoom.
     */
    private Ice.AsyncResult lockRoom(final boolean lock, final IceInternal.CallbackBase callback) {
        // The same twoway check protects end_lockRoom, which waits for a reply.
        __checkAsyncTwowayOnly("lockRoom");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "lockRoom",
                callback);
        try {
            __result.prepare("lockRoom", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The flag is the only parameter, encoded as a single bool.
            __ostr.writeBool(lock);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "addPSTNInvite"; finish with end_addPSTNInvite. A null array goes out as an empty list,
     * but a null element throws NullPointerException.
     */
    private Ice.AsyncResult addPSTNInvite(final Invitee[] invitees,
                                final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("addPSTNInvite");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "addPSTNInvite",
                callback);
        try {
            __result.prepare("addPSTNInvite", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // writeSeq writes the element count and then each invitee in array order.
            InviteeSeqHelper.writeSeq(__ostr, invitees);
            // This bool follows the sequence, so the receiver reads it only after all invitees.
            __ostr.writeBool(true);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Takes no arguments. end_endConference reads an empty reply and can only raise an exception
     * or return.
     */
    private Ice.AsyncResult endConference(final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("endConference");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "endConference",
                callback);
        try {
            __result.prepare("endConference", Ice.OperationMode.Normal, null, false, false);
            // An empty encapsulation is still written, because a request must carry a parameter
            // block even when it has no arguments.
            __result.writeEmptyParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "callInvite"; finish with end_callInvite. Its encoding is the same as addPSTNInvite,
     * including the trailing true.
     */
    private Ice.AsyncResult callInvite(final Invitee[] invitees,
                             final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("callInvite");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "callInvite",
                callback);
        try {
            __result.prepare("callInvite", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The reply to this request is a CallStatus sequence, which end_callInvite decodes.
            // CallInviteCallbackBase reads that sequence and drops it.
            InviteeSeqHelper.writeSeq(__ostr, invitees);
            __ostr.writeBool(true);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "getInviteMembers"; finish with end_getInviteMembers.
     */
    private Ice.AsyncResult getInviteMembers(final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("getInviteMembers");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this,
                "getInviteMembers", callback);
        try {
            // The reply carries a map keyed by InviteType, which end_getInviteMembers rebuilds.
            __result.prepare("getInviteMembers", Ice.OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "getPSTNHostActor"; finish with end_getPSTNHostActor.
     */
    private Ice.AsyncResult getPSTNHostActor(final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("getPSTNHostActor");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this,
                "getPSTNHostActor", callback);
        try {
            // The reply holds a single CallStatus, which end_getPSTNHostActor decodes.
            __result.prepare("getPSTNHostActor", Ice.OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Sends "keepAlive"; finish with end_keepAlive.
     */
    private Ice.AsyncResult keepAlive(final IceInternal.CallbackBase callback) {
        __checkAsyncTwowayOnly("keepAlive");
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "keepAlive",
                callback);
        try {
            __result.prepare("keepAlive", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The only parameter written is a size of zero, so the receiver reads a zero-length
            // count and nothing after it.
            __ostr.writeSize(0);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * No callback is passed to OutgoingAsync and no twoway check is made. This class has no
     * end_exit, so the only view of the outcome is the AsyncResult returned here.
     */
    private Ice.AsyncResult exit(final String reason) {
        final IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, "exit", null);
        try {
            __result.prepare("exit", Ice.OperationMode.Normal, null, false, false);
            final IceInternal.BasicStream __ostr = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The reason string is the sole parameter.
            __ostr.writeString(reason);
            __result.endWriteParams();
            __result.invoke();
        } catch (Ice.LocalException __ex) {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Each begin_ method hands over to the private method that writes its operation. Renaming only
     * one side breaks the pairing with the end_ methods.
     */
    @Override
    public final Ice.AsyncResult begin_changeOption(final int option,
                                            final ChangeOptionCallbackBase callback) {
        return changeOption(option, callback);
    }

    @Override
    public final Ice.AsyncResult begin_beginConference(final Invitee invitee,
                                       final ParticipantCallback callback) {
        // The ParticipantCallback is stored in the result. It is called when the reply for this
        // beginConference request completes.
        return beginConference(invitee, callback);
    }

    @Override
    public final Ice.AsyncResult begin_cancelCall(final CallStatus state,
                                         final CallbackBase callback) {
        // This CallbackBase is the one in this package, an Ice.OnewayCallback, not
        // IceInternal.CallbackBase. It still fits the private writer's parameter type.
        return cancelCall(state, callback);
    }

    @Override
    public final Ice.AsyncResult begin_removeInvitee(final InviteType type,
                                           final Invitee invitee, final RemoveInviteeCallbackBase callback) {
        // Arguments keep the same order as the interface, and removeInvitee writes them in that
        // order.
        return removeInvitee(type, invitee, callback);
    }

    @Override
    public final Ice.AsyncResult begin_cancelAutoEnd(final CancelAutoEndCallbackBase callback) {
        return cancelAutoEnd(callback);
    }

    @Override
    public final Ice.AsyncResult begin_endConference(final EndConferenceCallbackBase callback) {
        return endConference(callback);
    }

    @Override
    public final Ice.AsyncResult begin_getInviteMembers(final MapCallback callback) {
        // MapCallback receives the reply of the getInviteMembers request. On this stub,
        // end_getInviteMembers is what decodes that reply.
        return getInviteMembers(callback);
    }

    @Override
    public final Ice.AsyncResult begin_getPSTNHostActor(final SingleCallback callback) {
        return getPSTNHostActor(callback);
    }

    @Override
    public final Ice.AsyncResult begin_keepAlive(final KeepAliveCallbackBase callback) {
        return keepAlive(callback);
    }

    @Override
    public final Ice.AsyncResult begin_exit(final String reason) {
        // begin_exit is the only public begin_ method here that takes no callback.
        return exit(reason);
    }

    @Override
    public final Ice.AsyncResult begin_lockRoom(final boolean lock,
                                    final LockRoomCallbackBase callback) {
        return lockRoom(lock, callback);
    }

    @Override
    public final Ice.AsyncResult begin_addPSTNInvite(final Invitee[] invitees,
                                          final ParticipantsCallback callback) {
        // The invitees array is passed on as given, so changing it before invoke runs would change
        // what is sent.
        return addPSTNInvite(invitees, callback);
    }

    @Override
    public final Ice.AsyncResult begin_callInvite(final Invitee[] invitees,
                                        final CallInviteCallbackBase callback) {
        return callInvite(invitees, callback);
    }

    /**
     * Every end_ method here follows the same steps: check the result, wait for the reply, raise a
     * user exception or decode the return value.
     */
    @Override
    public final void end_keepAlive(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "keepAlive", so this finishes begin_keepAlive.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "keepAlive");
        // __wait blocks until the reply arrives and returns false when the reply carries a user
        // exception rather than results.
        if (!result.__wait()) {
            try {
                // throwUserException decodes the exception in the reply and throws it as its Java
                // class.
                result.throwUserException();
            } catch (ConferenceError ex) {
                // ConferenceError, and any subclass of it, leaves unchanged through sneakyThrow.
                // The throw keyword here only tells the compiler this path ends.
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                // Any other user exception is not declared by this method, so it is wrapped in an
                // unchecked Ice.UnknownUserException carrying its Slice type id.
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // Consumes the empty reply encapsulation, since keepAlive returns nothing.
        result.readEmptyParams();
    }

    @Override
    public final void end_changeOption(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "changeOption", so this finishes begin_changeOption.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "changeOption");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // changeOption also replies with no values, so the same empty read closes the reply.
        result.readEmptyParams();
    }

    @Override
    public final CallStatus end_getPSTNHostActor(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "getPSTNHostActor", so this finishes begin_getPSTNHostActor and decodes one
        // CallStatus.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "getPSTNHostActor");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // startReadParams opens the reply encapsulation, and endReadParams must close it after the
        // value is read.
        IceInternal.BasicStream __is = result.startReadParams();
        final CallStatus __ret = new CallStatus();
        // CallStatus fills its fields from the stream in its own fixed order.
        __ret.read(__is);
        result.endReadParams();
        return __ret;
    }

    @Override
    public final Map end_getInviteMembers(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "getInviteMembers", so this finishes begin_getInviteMembers.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "getInviteMembers");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        IceInternal.BasicStream __is = result.startReadParams();
        // The map is raw and untyped. Keys are InviteType values and values are InviteeEntry[]
        // arrays.
        final Map __ret = new HashMap();
        // A size of 0 gives an empty HashMap. For example, a size of 2 reads key, array, key,
        // array, in that order.
        final int size = __is.readSize();
        for (int i = 0; i < size; ++i) {
            final InviteType __key = InviteType.read(__is);
            final InviteeEntry[] __value = InviteeEntrySeqHelper
                    .readSeq(__is);
            // If the same key appears twice, put keeps the later array and the earlier one is
            // lost.
            __ret.put(__key, __value);
        }
        result.endReadParams();
        return __ret;
    }

    @Override
    public final CallStatus[] end_addPSTNInvite(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "addPSTNInvite", so this finishes begin_addPSTNInvite.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "addPSTNInvite");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        final IceInternal.BasicStream __is = result.startReadParams();
        // readSeq reads the element count and then that many CallStatus values, in wire order.
        final CallStatus[] __ret = CallStatusSeqHelper.readSeq(__is);
        result.endReadParams();
        return __ret;
    }

    @Override
    public final CallStatus[] end_callInvite(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "callInvite", so this finishes begin_callInvite.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "callInvite");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        final IceInternal.BasicStream __is = result.startReadParams();
        // The decoding matches end_addPSTNInvite, because both operations reply with a CallStatus
        // sequence.
        final CallStatus[] __ret = CallStatusSeqHelper.readSeq(__is);
        result.endReadParams();
        return __ret;
    }

    @Override
    public final void end_removeInvitee(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "removeInvitee", so this finishes begin_removeInvitee.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "removeInvitee");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // removeInvitee replies with no values, so only an exception can change the outcome.
        result.readEmptyParams();
    }

    @Override
    public final void end_lockRoom(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "lockRoom", so this finishes begin_lockRoom.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "lockRoom");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // lockRoom likewise has an empty reply, read the same way.
        result.readEmptyParams();
    }

    @Override
    public final CallStatus end_beginConference(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "beginConference", so this finishes begin_beginConference.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "beginConference");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        IceInternal.BasicStream __is = result.startReadParams();
        final CallStatus __ret = new CallStatus();
        // beginConference replies with one CallStatus, decoded exactly as in end_getPSTNHostActor.
        __ret.read(__is);
        result.endReadParams();
        return __ret;
    }

    @Override
    public final void end_endConference(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "endConference", so this finishes begin_endConference.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "endConference");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // endConference returns nothing. Reaching this line means the server reported no error.
        result.readEmptyParams();
    }

    @Override
    public final void end_cancelAutoEnd(final Ice.AsyncResult __iresult) throws ConferenceError {
        // Names "cancelAutoEnd", so this finishes begin_cancelAutoEnd.
        final IceInternal.OutgoingAsync result = IceInternal.OutgoingAsync.check(__iresult, this, "cancelAutoEnd");
        if (!result.__wait()) {
            try {
                result.throwUserException();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        // cancelAutoEnd also has an empty reply.
        result.readEmptyParams();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original Throwable
        // is thrown unchanged. Callers infer T as RuntimeException, which lets them write throw
        // sneakyThrow(ex) without the compiler demanding a declaration.
        throw (T) thrown;
    }

    /**
     * Lists the Slice type id of this interface first, followed by its base ::Ice::Object.
     */
    public static final String[] typeIds = {
            "::Conference::ConferenceSession", "::Ice::Object"};
}
