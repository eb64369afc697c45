package Conference;

import java.util.Map;

import Common.ConferenceError;

/**
 * Each begin call returns a handle; pass that same handle to the wait, end, cancel, release or
 * cleanup methods below.
 */
public interface ConferenceService extends Ice.ObjectPrx
{

    public abstract Ice.AsyncResult beginChangeOption(int i, ChangeOptionCallbackBase callbackentity);

    public abstract Ice.AsyncResult beginAddInvitee(Invitee invitee, ParticipantCallback callbackentity);

    public abstract Ice.AsyncResult beginUpdateMember(CallStatus callstatus, CallbackBase callbackentity);

    public abstract Ice.AsyncResult beginTransferMember(InviteType invitetype, Invitee invitee, RemoveInviteeCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult beginCreateConference(CancelAutoEndCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult beginEndConference(EndConferenceCallbackBase callbackentity);
	
	public abstract Ice.AsyncResult beginPrepareConference(MapCallback callbackentity);
	
	public abstract Ice.AsyncResult beginQueryConference(SingleCallback callbackentity);
	
	public abstract Ice.AsyncResult beginListConferences(KeepAliveCallbackBase callbackentity);
	
	/**
	 * Unlike the other begin calls, this one takes no callback.
	 */
	public abstract Ice.AsyncResult beginLookupConference(String conferenceId);
	
	public abstract Ice.AsyncResult beginSetLock(boolean islocked, LockRoomCallbackBase callbackentity);
	
	/**
	 * Takes an array of invitees, unlike beginAddInvitee, which takes one.
	 */
	public abstract Ice.AsyncResult beginInviteMembers(Invitee invitees[], ParticipantsCallback callbackentity);
	
	public abstract Ice.AsyncResult beginKickMembers(Invitee invitees[], CallInviteCallbackBase callbackentity);
	
    public abstract void cancelRequest(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void waitForSent(Ice.AsyncResult asyncresult) throws ConferenceError;
	
    public abstract CallStatus endGetMember(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract Map endGetConferenceInfo(Ice.AsyncResult asyncresult) throws ConferenceError;
	
    public abstract CallStatus[] endListMembers(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract CallStatus[] endListInvitees(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void waitForCompletion(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void throwIfFailed(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract CallStatus endCreateMember(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void releaseRequest(Ice.AsyncResult asyncresult) throws ConferenceError;

    public abstract void cleanupRequest(Ice.AsyncResult asyncresult) throws ConferenceError;
}
