/*
 * Ice proxy interface for driving a conference asynchronously: each begin_ call starts a remote
 * operation and hands back an Ice.AsyncResult, and most operations also take a callback object.
 * Matching end_ methods take that result, return the operation's value or nothing, and throw
 * ConferenceError, so a caller can catch any of the error subclasses in this package through that
 * one type.
 */
package Conference;

import java.util.Map;

import Common.ConferenceError;

/**
 * Each begin_ call returns a handle; pass that same handle to the end_ method of the same
 * operation below.
 */
public interface ConferenceService extends Ice.ObjectPrx
{

    /**
     * option is a plain int; its outcome is only success or a ConferenceError from
     * end_changeOption.
     */
    public abstract Ice.AsyncResult begin_changeOption(int option, ChangeOptionCallbackBase callbackentity);

    public abstract Ice.AsyncResult begin_beginConference(Invitee invitee, ParticipantCallback callbackentity);

    public abstract Ice.AsyncResult begin_cancelCall(CallStatus state, CallbackBase callbackentity);

    public abstract Ice.AsyncResult begin_removeInvitee(InviteType type, Invitee invitee, RemoveInviteeCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult begin_cancelAutoEnd(CancelAutoEndCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult begin_endConference(EndConferenceCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult begin_getInviteMembers(MapCallback callbackentity);
	
	public abstract Ice.AsyncResult begin_getPSTNHostActor(SingleCallback callbackentity);
	
	public abstract Ice.AsyncResult begin_keepAlive(KeepAliveCallbackBase callbackentity);
	
	/**
	 * Takes only a reason string and no callback object.
	 */
	public abstract Ice.AsyncResult begin_exit(String reason);
	
	public abstract Ice.AsyncResult begin_lockRoom(boolean lock, LockRoomCallbackBase callbackentity);
	
	/**
	 * Takes an array of invitees, unlike begin_beginConference, which takes one.
	 */
	public abstract Ice.AsyncResult begin_addPSTNInvite(Invitee invitees[], ParticipantsCallback callbackentity);
	
	public abstract Ice.AsyncResult begin_callInvite(Invitee invitees[], CallInviteCallbackBase callbackentity);
	
    public abstract void end_keepAlive(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void end_changeOption(Ice.AsyncResult asyncresult) throws ConferenceError;
	
    /**
     * Yields one CallStatus, whereas the two invite operations below yield an array of them.
     */
    public abstract CallStatus end_getPSTNHostActor(Ice.AsyncResult asyncresult) throws ConferenceError;

    /**
     * Returns a raw Map, so key and value types are not checked at compile time.
     */
    public abstract Map end_getInviteMembers(Ice.AsyncResult asyncresult) throws ConferenceError;
	
    public abstract CallStatus[] end_addPSTNInvite(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract CallStatus[] end_callInvite(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void end_removeInvitee(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void end_lockRoom(Ice.AsyncResult asyncresult) throws ConferenceError;

    /**
     * Returns a single CallStatus for the one invitee passed to begin_beginConference.
     */
    public abstract CallStatus end_beginConference(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void end_endConference(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void end_cancelAutoEnd(Ice.AsyncResult asyncresult) throws ConferenceError;
}
