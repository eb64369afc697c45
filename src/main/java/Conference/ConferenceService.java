package Conference;

import java.util.Map;

import Ice.bb;
import Ice.e;

/**
 * Each begin call returns a handle; pass that same handle to the wait, end, cancel, release or
 * cleanup methods below.
 */
public interface ConferenceService extends bb
{

    public abstract e beginEnterConference(int i, EnterConferenceCallback callbackentity);

    public abstract e beginAddInvitee(Invitee invitee, ParticipantCallback callbackentity);

    public abstract e beginUpdateMember(CallStatus callstatus, CallbackBase callbackentity);

    public abstract e beginTransferMember(InviteType invitetype, Invitee invitee, TransferMemberCallback callbackentity);
	
	public abstract e beginCreateConference(CreateConferenceCallback callbackentity);
	
	public abstract e beginEndConference(EndConferenceCallback callbackentity);
	
	public abstract e beginPrepareConference(MapCallback callbackentity);
	
	public abstract e beginQueryConference(SingleCallback callbackentity);
	
	public abstract e beginListConferences(ListConferencesCallback callbackentity);
	
	/**
	 * Unlike the other begin calls, this one takes no callback.
	 */
	public abstract e beginLookupConference(String conferenceId);
	
	public abstract e beginSetLock(boolean islocked, SetLockCallback callbackentity);
	
	/**
	 * Takes an array of invitees, unlike beginAddInvitee, which takes one.
	 */
	public abstract e beginInviteMembers(Invitee invitees[], ParticipantsCallback callbackentity);
	
	public abstract e beginKickMembers(Invitee invitees[], KickMembersCallback callbackentity);
	
    public abstract void cancelRequest(e asyncresult);

    public abstract void waitForSent(e asyncresult);
	
    public abstract CallStatus endGetMember(e asyncresult);

    public abstract Map endGetConferenceInfo(e asyncresult);
	
    public abstract CallStatus[] endListMembers(e asyncresult);

    public abstract CallStatus[] endListInvitees(e asyncresult);

    public abstract void waitForCompletion(e asyncresult);

    public abstract void throwIfFailed(e asyncresult);

    public abstract CallStatus endCreateMember(e asyncresult);

    public abstract void releaseRequest(e asyncresult);

    public abstract void cleanupRequest(e asyncresult);
}
