/*
 * Lists eighteen event handlers, each receiving the values unmarshalled from its request in wire
 * order.
 */
package Conference;

/**
 * ConferenceCallbackDispatcher calls these methods, each named for the operation that reaches it;
 * for example, optionChanged arrives at onOptionChanged.
 */
public interface ConferenceCallbackMethods
{
	void onOptionChanged(int option);
	void onRoomKnocked(Invitee knocker);
	void onConferenceEnded(Invitee operator, String reason);
	void onInviteStateChanged( InviteType type, InviteeEntry invitee_entry );
	void onEntered(MediaInfo member);
	void onRightChanged(AudioFrame right_status);
	void onNotifyApplyDemo(short termId);
	void onNotifyApplyRejected(short operatorId, short termId);
	/**
	 * actorType arrives as a signed Java byte, so wire values above 127 appear negative.
	 */
	void onActorChanged(short operatorId, short termId, byte actorType);
	void onNicknameChanged(short operatorId, short termId, String nickname);
	void onLeft(short operatorId, short termId, String callbackCategory, String reason);
	void onRoomStateChanged(boolean locked);
	/**
	 * Reached from the memberCount operation, whose name lacks the Changed suffix.
	 */
	void onMemberCountChanged(int cur_cnt);
	void onAgendaUpdated(String agenda);
	void onConferenceBegan();
	void onConfirmAutoEnd(int countDownSeconds);
	void onAutoEndCancelled();
	void onServerNotify(int status);

}
