package Conference;

/**
 * ConferenceCallbackDispatcher calls methods with these names; its cases show which operation
 * reaches each one. For example, optionChanged arrives at onStatusValue.
 */
public interface ConferenceCallbackMethods
{
	void onStatusValue(int current);
	void onActorChanged(Invitee actor);
	void onAgendaUpdated(Invitee actor, String agenda);
	void onInviteStateChanged( InviteType type, InviteeEntry invitee_entry );
	void onOptionChanged(MediaInfo option_info);
	void onRightChanged(AudioFrame right_status);
	void onRoomKnocked(short room_id);
	void onMemberEntered(short room_id, short member_id);
	void onAgendaChanged(short index, short member_id, byte is_add);
	void onNicknameChanged(short room_id, short member_id, String nickname);
	void onSubjectUpdated(short action, short member_id, String row_data, String dtmf);
	void onAutoEndConfirm(boolean auto_confirm);
	void onMemberCountChanged(int cur_cnt);
	void onServerNotify(String conference_id);
	void onConferenceEnded();
	void onLeft(int member_id);
	void onConferenceBegan();
	void onReportStatus(int status);

}
