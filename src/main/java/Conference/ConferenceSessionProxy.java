package Conference;

import Common.ConferenceError;

import Ice.UserException;
import Ice.cn;
import Ice.co;

import java.util.HashMap;
import java.util.Map;

/**
 * Client stub for "::Conference::ConferenceSession". Each public begin method sends an operation
 * with a different name, and each end method names that same operation. A result must therefore be
 * finished by the end method that names its operation.
 */
public final class ConferenceSessionProxy extends Ice.bc
        implements ConferenceService {
    // Casts directly when possible, otherwise wraps the proxy in a new instance
    public static ConferenceService checkedCast(final Ice.bb proxy) {
        // A null proxy returns null without being wrapped.
        ConferenceService service;
        try {
            service = proxy != null ? (ConferenceService) proxy : null;
        } catch (ClassCastException ex) {
            final ConferenceSessionProxy result = new ConferenceSessionProxy();
            result.b(proxy);
            return result;
        }
        return service;
    }

    /**
     * Sends "changeOption" with the int option; finish with waitForSent. The operation name given
     * to the constructor and to a(...) must match the name the end method passes. An
     * Ice.LocalException raised while writing is handed to the result rather than thrown, so the
     * caller meets it only when finishing.
     */
    private Ice.e changeOption(final int option, final IceInternal.j callback) {
        d("changeOption");
        final IceInternal.be __result = new IceInternal.be(this, "changeOption",
                callback);
        try {
            __result.a("changeOption", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            __ostr.e(option);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "beginConference"; finish with endCreateMember. A null invitee throws
     * NullPointerException straight to the caller, because only Ice.LocalException is caught.
     */
    private Ice.e beginConference(final Invitee invitee,
                                  final IceInternal.j callback) {
        d("beginConference");
        final IceInternal.be __result = new IceInternal.be(this, "beginConference", callback);
        try {
            __result.a("beginConference", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            invitee.write(__ostr);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "cancelCall". State must not be null, for the same reason as invitee in
     * beginConference.
     */
    private Ice.e cancelCall(final CallStatus state, final IceInternal.j callback) {
        final IceInternal.be __result = new IceInternal.be(this, "cancelCall",
                callback);
        try {
            __result.a("cancelCall", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            state.write(__ostr);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "removeInvitee"; finish with waitForCompletion. The type goes out before the invitee,
     * the receiver must take them in that order, and neither may be null.
     */
    private Ice.e removeInvitee(final InviteType type, final Invitee invitee,
                                final IceInternal.j callback) {
        d("removeInvitee");
        final IceInternal.be __result = new IceInternal.be(this, "removeInvitee",
                callback);
        try {
            __result.a("removeInvitee", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            type.write(__ostr);
            invitee.write(__ostr);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "cancelAutoEnd" with no arguments; finish with cleanupRequest.
     */
    private Ice.e cancelAutoEnd(final IceInternal.j callback) {
        d("cancelAutoEnd");
        final IceInternal.be __result = new IceInternal.be(this, "cancelAutoEnd",
                callback);
        try {
            __result.a("cancelAutoEnd", Ice.bf.Normal);
            __result.d().f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "lockRoom" with the flag; finish with throwIfFailed.
     */
    private Ice.e lockRoom(final boolean lock, final IceInternal.j callback) {
        d("lockRoom");
        final IceInternal.be __result = new IceInternal.be(this, "lockRoom",
                callback);
        try {
            __result.a("lockRoom", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            __ostr.a(lock);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "addPSTNInvite"; finish with endListMembers. A null array goes out as an empty list,
     * but a null element throws NullPointerException.
     */
    private Ice.e addPSTNInvite(final Invitee[] invitees,
                                final IceInternal.j callback) {
        d("addPSTNInvite");
        final IceInternal.be __result = new IceInternal.be(this, "addPSTNInvite",
                callback);
        try {
            __result.a("addPSTNInvite", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            InviteeSeqHelper.writeSeq(__ostr, invitees);
            // A constant true always follows the list, so callers have no way to send false.
            __ostr.a(true);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    private Ice.e endConference(final IceInternal.j callback) {
        d("endConference");
        final IceInternal.be __result = new IceInternal.be(this, "endConference",
                callback);
        try {
            __result.a("endConference", Ice.bf.Normal);
            __result.d().f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "callInvite"; finish with endListInvitees. Its encoding is the same as addPSTNInvite,
     * including the trailing true.
     */
    private Ice.e callInvite(final Invitee[] invitees,
                             final IceInternal.j callback) {
        d("callInvite");
        final IceInternal.be __result = new IceInternal.be(this, "callInvite",
                callback);
        try {
            __result.a("callInvite", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            InviteeSeqHelper.writeSeq(__ostr, invitees);
            __ostr.a(true);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "getInviteMembers"; finish with endGetConferenceInfo.
     */
    private Ice.e getInviteMembers(final IceInternal.j callback) {
        d("getInviteMembers");
        final IceInternal.be __result = new IceInternal.be(this,
                "getInviteMembers", callback);
        try {
            __result.a("getInviteMembers", Ice.bf.Normal);
            __result.d().f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "getPSTNHostActor"; finish with endGetMember.
     */
    private Ice.e getPSTNHostActor(final IceInternal.j callback) {
        d("getPSTNHostActor");
        final IceInternal.be __result = new IceInternal.be(this,
                "getPSTNHostActor", callback);
        try {
            __result.a("getPSTNHostActor", Ice.bf.Normal);
            __result.d().f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "keepAlive"; finish with cancelRequest.
     */
    private Ice.e keepAlive(final IceInternal.j callback) {
        d("keepAlive");
        final IceInternal.be __result = new IceInternal.be(this, "keepAlive",
                callback);
        try {
            __result.a("keepAlive", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            // Writes 0 through the same call InviteeSeqHelper uses for the length of a null or
            // empty array.
            __ostr.b(0);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    /**
     * Sends "exit". This is the only operation built with a null callback.
     */
    private Ice.e exit(final String reason) {
        final IceInternal.be __result = new IceInternal.be(this, "exit", null);
        try {
            __result.a("exit", Ice.bf.Normal);
            final IceInternal.b_2 __ostr = __result.d();
            __ostr.a(reason);
            __ostr.f();
            __result.a(true);
        } catch (Ice.LocalException __ex) {
            __result.a(__ex);
        }
        return __result;
    }

    @Override
    protected final co a() {
        return new ConferenceSessionDelegateM();
    }

    /**
     * Public names differ from the names on the wire. Renaming only one side breaks the pairing
     * with the end methods.
     */
    @Override
    public final Ice.e beginEnterConference(final int option,
                                            final ChangeOptionCallback callback) {
        return changeOption(option, callback);
    }

    @Override
    public final Ice.e beginAddInvitee(final Invitee invitee,
                                       final ParticipantCallback callback) {
        return beginConference(invitee, callback);
    }

    @Override
    public final Ice.e beginUpdateMember(final CallStatus state,
                                         final CancelCallCallback callback) {
        return cancelCall(state, callback);
    }

    @Override
    public final Ice.e beginTransferMember(final InviteType type,
                                           final Invitee invitee, final RemoveInviteeCallback callback) {
        return removeInvitee(type, invitee, callback);
    }

    @Override
    public final Ice.e beginCreateConference(final CancelAutoEndCallback callback) {
        return cancelAutoEnd(callback);
    }

    @Override
    public final Ice.e beginEndConference(final EndConferenceCallback callback) {
        return endConference(callback);
    }

    @Override
    public final Ice.e beginPrepareConference(final MapCallback callback) {
        return getInviteMembers(callback);
    }

    @Override
    public final Ice.e beginQueryConference(final SingleCallback callback) {
        return getPSTNHostActor(callback);
    }

    @Override
    public final Ice.e beginListConferences(final KeepAliveCallback callback) {
        return keepAlive(callback);
    }

    @Override
    public final Ice.e beginLookupConference(final String reason) {
        return exit(reason);
    }

    @Override
    public final Ice.e beginSetLock(final boolean lock,
                                    final LockRoomCallback callback) {
        return lockRoom(lock, callback);
    }

    @Override
    public final Ice.e beginInviteMembers(final Invitee[] invitees,
                                          final ParticipantsCallback callback) {
        return addPSTNInvite(invitees, callback);
    }

    @Override
    public final Ice.e beginKickMembers(final Invitee[] invitees,
                                        final CallInviteCallback callback) {
        return callInvite(invitees, callback);
    }

    @Override
    public final void cancelRequest(final Ice.e result) {
        // Names "keepAlive", so this finishes beginListConferences.
        Ice.e.a(result, this, "keepAlive");
        // ConferenceError is caught first and rethrown unchanged. Any other user exception is
        // wrapped in Ice.UnknownUserException. Every end method below follows this rule.
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    @Override
    protected final cn b() {
        return new ConferenceSessionDelegateD();
    }

    @Override
    public final void waitForSent(final Ice.e result) {
        // Names "changeOption", so this finishes beginEnterConference.
        Ice.e.a(result, this, "changeOption");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    @Override
    public final CallStatus endGetMember(final Ice.e result) {
        // Names "getPSTNHostActor", so this finishes beginQueryConference and decodes one
        // CallStatus.
        Ice.e.a(result, this, "getPSTNHostActor");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.g();
        final CallStatus __ret = new CallStatus();
        __ret.read(__is);
        __is.h();
        return __ret;
    }

    @Override
    public final Map endGetConferenceInfo(final Ice.e result) {
        // Names "getInviteMembers", so this finishes beginPrepareConference.
        Ice.e.a(result, this, "getInviteMembers");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.g();
        final Map __ret = new HashMap();
        // Each entry is an InviteType key followed by its InviteeEntry array. A repeated key keeps
        // the later array. A count of 0 gives an empty map, never null.
        final int size = __is.p();
        for (int i = 0; i < size; ++i) {
            final InviteType __key = InviteType.read(__is);
            final InviteeEntry[] __value = InviteeEntrySeqHelper
                    .readSeq(__is);
            __ret.put(__key, __value);
        }
        __is.h();
        return __ret;
    }

    @Override
    public final CallStatus[] endListMembers(final Ice.e result) {
        // Names "addPSTNInvite", so this finishes beginInviteMembers.
        Ice.e.a(result, this, "addPSTNInvite");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        final IceInternal.b_2 __is = result.e();
        __is.g();
        final CallStatus[] __ret = CallStatusSeqHelper.readSeq(__is);
        __is.h();
        return __ret;
    }

    @Override
    public final CallStatus[] endListInvitees(final Ice.e result) {
        // Names "callInvite", so this finishes beginKickMembers.
        Ice.e.a(result, this, "callInvite");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        final IceInternal.b_2 __is = result.e();
        __is.g();
        final CallStatus[] __ret = CallStatusSeqHelper.readSeq(__is);
        __is.h();
        return __ret;
    }

    @Override
    public final void waitForCompletion(final Ice.e result) {
        // Names "removeInvitee", so this finishes beginTransferMember.
        Ice.e.a(result, this, "removeInvitee");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    @Override
    public final void throwIfFailed(final Ice.e result) {
        // Names "lockRoom", so this finishes beginSetLock.
        Ice.e.a(result, this, "lockRoom");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    @Override
    public final CallStatus endCreateMember(final Ice.e result) {
        // Names "beginConference", so this finishes beginAddInvitee.
        Ice.e.a(result, this, "beginConference");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.g();
        final CallStatus __ret = new CallStatus();
        __ret.read(__is);
        __is.h();
        return __ret;
    }

    @Override
    public final void releaseRequest(final Ice.e result) {
        // Names "endConference", so this finishes beginEndConference.
        Ice.e.a(result, this, "endConference");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    @Override
    public final void cleanupRequest(final Ice.e result) {
        // Names "cancelAutoEnd", so this finishes beginCreateConference.
        Ice.e.a(result, this, "cancelAutoEnd");
        if (!result.f()) {
            try {
                result.g();
            } catch (ConferenceError ex) {
                throw sneakyThrow(ex);
            } catch (UserException ex) {
                throw new Ice.UnknownUserException(ex.a(), ex);
            }
        }
        IceInternal.b_2 __is = result.e();
        __is.i();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception passes
        // without a throws clause. The return type exists only so callers can write throw
        // sneakyThrow(ex) and the compiler sees that path end.
        throw (T) thrown;
    }

    public static final String[] typeIds = {
            "::Conference::ConferenceSession", "::Ice::Object"};
}
