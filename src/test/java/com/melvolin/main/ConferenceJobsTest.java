package com.melvolin.main;

import static com.melvolin.main.WebJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.cmeetingphone.main.R;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;

import Conference.ConferenceStatus;
import Conference.InviteeEntry;
import Conference.MediaInfo;
import codec.Base64Util;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.conference.ConferenceServer;

/** The conference from the room tab, against the web and conference stand-ins, and Back's "stop conference". */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest extends RoomFixture {
	/**
	 * The last row view row() found; label() reads its text after tap().
	 */
	View shown;

	/**
	 * The servers start once for the whole class, not before each test.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		WebJobs.startServer();
		ConferenceServer.start();
	}

	static ConferenceState state() {
		return ConferenceRoomControl.getConferenceState();
	}

	/** The host answers: the conference begins and the bridge rings both members. */
	void began() {
		startUntilHostRings();
		ConferenceServer.answer(m.meetId, HOST);
		// Call state 2 in both the bridge and the room's rows means each member is being rung.
		waitFor(() -> state() == ConferenceState.conferenceBegan && m.callState(M1) == 2 && m.callState(M2) == 2
				&& shows(M1, 2) && shows(M2, 2));
	}

	/** Whether a member's row shows call state `state`; false while the room lists no row for it yet. */
	boolean shows(String phone, int state) {
		try {
			return row(phone, 0) == state;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** A member's row: its call state as the room shows it (3 once connected), or taps one of its buttons. */
	int row(String phone, int button) {
		ListView list = members();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// A member appears as an InviteeEntry, matched by its invitee's address, until it
			// connects, and from then on as a MediaInfo, matched by its owner.
			if (phone.equals(item instanceof InviteeEntry ? ((InviteeEntry) item).invitee.address : ((MediaInfo) item).owner)) {
				shown = list.getChildAt(i);
				if (button != 0) {
					shown.findViewById(button).performClick();
				}
				// Priority 3 on an invitee is reported as 0, which leaves 3 to mean a connected
				// MediaInfo row. For example, an invitee of priority 2 gives 2, and any MediaInfo
				// gives 3.
				return item instanceof MediaInfo ? 3 : (((InviteeEntry) item).priority == 3 ? 0 : ((InviteeEntry) item).priority); // 3 once shown connected
			}
		}
		// Throwing here lets shows() turn a row that does not exist yet into false.
		throw new AssertionError("no row " + phone);
	}

	/** The call state a member's row shows, once the room has shown the last changes. */
	String label(String phone) {
		// Button 0 taps nothing; the call only idles the looper and stores the row in shown.
		tap(phone, 0);
		return ((android.widget.TextView) shown.findViewById(R.id.text3)).getText().toString();
	}

	String label(int state) {
		// Rows show their call state in parentheses, so the expected text is wrapped to match.
		return "(" + main.getString(state) + ")";
	}

	/** Taps once the room has shown the last state changes (the app delays some by 500 ms). */
	void tap(String phone, int button) {
		// 600 ms goes past the 500 ms by which the app delays some row updates.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		row(phone, button);
	}

	/**
	 * Opens the conference-control menu and picks an item; these tests use 0 to mute all members
	 * and 1 to lock the room.
	 */
	void control(int item) {
		main.findViewById(R.id.conference_control).performClick();
		shadowOf(dialog()).clickOnItem(item);
	}

	@Test
	public void startConference_callsTheHostThenTheMembers_andSavesHistory() {
		began();
		ArrayList<com.melvolin.model.ContactEntry> contacts = new ArrayList<>();
		// Once the conference begins, both members must be among the contacts saved to history.
		HistoryHelper.getInstance().queryContacts(contacts);
		ArrayList<String> phones = new ArrayList<>();
		for (com.melvolin.model.ContactEntry c : contacts) {
			phones.add(c.info.address);
		}
		assertTrue(phones.contains(M1) && phones.contains(M2));
	}

	@Test
	public void aTokenWithAFieldThatIsNoNumberIsRefused() {
		// The token is "CRMT:" followed by Base64 fields; a MEET value of "x;c" is not a number,
		// so init refuses the token.
		assertFalse(ConferenceParameter.getInstance().init("CRMT:" + Base64Util.encode("-DOMAIN=\n-MEET=x;c\n".getBytes())));
	}

	@Test
	public void aCrashInAConferenceIsReportedOverIce_withTheLoggerOff() {
		startUntilHostRings();
		LogReportTest.crashOnAWorker("crash " + account);
		waitFor(() -> ConferenceServer.errLogs().stream().anyMatch(r -> LogReportTest.gunzip(r).contains("crash " + account)));
		for (int i = 0; i < 20; i++) { // the stand-in's reply
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	@Test
	public void cancelStartingConference() {
		startUntilHostRings();
		press(AlertDialog.BUTTON_POSITIVE); // the start dialog's "cancel start"
		// Call state 4 is what these tests see after a hang-up; the room must also close its start
		// dialog.
		waitFor(() -> m.callState(HOST) == 4 && !dialog().isShowing());
		assertFalse(m.isBegan());
		assertEquals(ConferenceState.conferenceUnbegan, state());
	}

	@Test
	public void callAndHangUpOneMember() {
		began();
		assertEquals(label(R.string.call_state_ring), label(M1));
		tap(M1, R.id.operation_button1); // hang up the ringing call
		// Both the bridge's state and the row's must show the hang-up, because the row updates
		// later.
		waitFor(() -> m.callState(M1) == 4 && row(M1, 0) == 4);
		assertEquals(label(R.string.call_state_hung), label(M1));
		tap(M1, R.id.operation_button1); // call again
		waitFor(() -> m.callState(M1) == 2 && row(M1, 0) == 2);
		ConferenceServer.answer(m.meetId, M1);
		// Row state 3 appears only once the member's row has become a connected MediaInfo row.
		waitFor(() -> row(M1, 0) == 3);
		assertEquals(label(R.string.call_state_connected), label(M1));
		tap(M1, R.id.operation_button1); // hang up the connected member
		waitFor(() -> m.callState(M1) == 4 && row(M1, 0) == 4);
		// Hanging up a connected member produces a "member left" toast, not just a new state.
		assertEquals(main.getString(R.string.member_left, M1), toast());
	}

	@Test
	public void muteAndUnmuteOneMember_andMuteAll() {
		began();
		ConferenceServer.answer(m.meetId, M1);
		ConferenceServer.answer(m.meetId, M2);
		waitFor(() -> row(M1, 0) == 3 && row(M2, 0) == 3);
		tap(M1, R.id.operation_button2);
		// Muting waits for both the bridge's mic state and the toast naming the member.
		waitFor(() -> m.micState(M1) == ConferenceStatus.ACLOSE && main.getString(R.string.mic_closed, M1).equals(toast()));
		tap(M1, R.id.operation_button2);
		waitFor(() -> m.micState(M1) == ConferenceStatus.AOPEN);
		control(0);
		waitFor(() -> m.micState(M1) == ConferenceStatus.ACLOSE && m.micState(M2) == ConferenceStatus.ACLOSE);
		// Muting everyone leaves the host's microphone open.
		assertEquals(ConferenceStatus.AOPEN, m.micState(HOST));
	}

	@Test
	public void lockAndUnlockTheRoom() {
		began();
		control(1);
		waitFor(() -> m.isLocked() && main.getString(R.string.confroom_locked).equals(toast()));
		// The room's own lock button unlocks it again, each change confirmed by a toast.
		main.findViewById(R.id.lock_button).performClick();
		waitFor(() -> !m.isLocked() && main.getString(R.string.confroom_unlocked).equals(toast()));
	}

	@Test
	public void speakerphoneToggles() {
		startUntilHostRings();
		shadowOf(main.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK); // the host's phone answered
		ConferenceServer.answer(m.meetId, HOST);
		waitFor(() -> state() == ConferenceState.conferenceBegan);
		ToggleButton speaker = main.findViewById(R.id.btn_speaker);
		AudioManager audio = main.getSystemService(AudioManager.class);
		assertEquals(View.VISIBLE, speaker.getVisibility());
		assertTrue(speaker.isChecked()); // earpiece
		speaker.performClick();
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(main.getString(R.string.open_speaker_success), toast());
		speaker.performClick();
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(main.getString(R.string.close_speaker_success), toast());
	}

	@Test
	public void autoEndPrompt_cancelThenEndNow() {
		began();
		ConferenceServer.promptAutoEnd(m.meetId, 30);
		waitFor(() -> dialog() != null && main.getString(R.string.conference_auto_end).equals(shadowOf(dialog()).getTitle().toString()));
		// The neutral button cancels the pending auto-end; the positive button on the second
		// prompt ends the conference at once.
		press(AlertDialog.BUTTON_NEUTRAL);
		waitFor(() -> !m.isAutoEndPending());
		ConferenceServer.promptAutoEnd(m.meetId, 30);
		waitFor(() -> dialog().isShowing());
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> m.isEnded() && state() == ConferenceState.noConference);
	}

	@Test
	public void endConference_recordsTheEndTime_andShowsTheBalance() {
		began();
		ListView history = main.findViewById(R.id.history_list);
		assertEquals(0, history.getCount()); // the running one is left out
		main.findViewById(R.id.btn_stop_conference).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> m.isEnded() && state() == ConferenceState.noConference);
		assertEquals(main.getString(R.string.conference_ended), shadowOf(dialog()).getTitle().toString());
		// Once ended, the conference enters the history list with an end time no earlier than its
		// start.
		assertEquals(1, history.getCount());
		HistoryConfInfo record = (HistoryConfInfo) history.getItemAtPosition(0);
		assertEquals(m.meetId, record.confId);
		assertTrue(record.endTime >= record.startTime);
		// The balance toast arrives after the end, from a separate reply, so it is polled for.
		waitFor(() -> toast() != null && toast().startsWith(main.getString(R.string.account_balance)));
	}

	@Test
	public void backStopsTheRunningConference() {
		began();
		main.onBackPressed();
		// Back asks first; its neutral button stops the conference and closes the activity.
		press(AlertDialog.BUTTON_NEUTRAL);
		waitFor(() -> main.isFinishing());
		assertTrue(WebJobs.server.conference(m.meetId).ended);
	}

	@Test
	public void runningConferenceFound_stopItOrJoinIt() throws Exception {
		roomWithMembers();
		// A conference made on the server before the room starts makes the app ask whether to stop
		// it or join it.
		int first = WebJobs.server.createConference(account, HOST).meetId;
		main.findViewById(R.id.btn_start_conference).performClick();
		// The wait for that question is kept as a Runnable so the second round below can reuse it.
		Runnable asked = () -> waitFor(() -> dialog() != null && main.getString(R.string.had_conference_prompt).equals(shadowOf(dialog()).getMessage().toString()));
		asked.run();
		press(AlertDialog.BUTTON_NEGATIVE); // stop it
		waitFor(() -> WebJobs.server.conference(first).ended);
		// The tab is read from main's private conferenceTab field, so its handler's queued
		// messages can be checked.
		ConferenceRoomTab tab = org.robolectric.util.ReflectionHelpers.getField(main, "conferenceTab");
		waitFor(() -> tab.mHandler.hasMessages(12)); // the stop reply is in: the room logs in again in 60 s to see it ended
		// Moving the clock 60 s fires the queued re-login, which finds the conference ended.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
		waitFor(() -> state() == ConferenceState.noConference);
		assertEquals(main.getString(R.string.login_conference_fail), shadowOf(dialog()).getTitle().toString());
		assertEquals(main.getString(R.string.exit_app), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()); // no retry

		// m now refers to the new conference, so the waits that follow check it and not the
		// stopped one.
		m = ConferenceServer.meeting(WebJobs.server.createConference(account, HOST).meetId);
		addMembers(); // the failed login cleared the room
		main.findViewById(R.id.btn_start_conference).performClick();
		asked.run();
		press(AlertDialog.BUTTON_POSITIVE); // join it
		// Joining connects one client and leaves the conference not yet begun.
		waitFor(() -> m.clientCount() == 1 && state() == ConferenceState.conferenceUnbegan);
	}

	@Test
	public void rejoinAfterADrop_andReloginAfterAFailedLogin() {
		began();
		// After a dropped connection the room goes offline and shows its off-line view;
		// join_conference logs back in to the running conference.
		ConferenceServer.dropConnections(m.meetId);
		waitFor(() -> state() == ConferenceState.offLine);
		assertEquals(View.VISIBLE, main.findViewById(R.id.off_line).getVisibility());
		main.findViewById(R.id.join_conference).performClick();
		waitFor(() -> m.clientCount() == 1 && state() == ConferenceState.conferenceBegan);

		ConferenceServer.dropConnections(m.meetId);
		ConferenceServer.stop(); // the bridge does not answer: the login fails, with a retry
		// The finally block restarts the bridge even if a wait fails, so the retry and later tests
		// have it.
		try {
			waitFor(() -> state() == ConferenceState.offLine);
			main.findViewById(R.id.join_conference).performClick();
			waitFor(() -> dialog() != null && main.getString(R.string.login_conference_fail).equals(shadowOf(dialog()).getTitle().toString()));
		} finally {
			ConferenceServer.start();
		}
		// Unlike the stopped-conference case, this login failure offers a re-login button, which
		// succeeds once the bridge is back.
		assertEquals(main.getString(R.string.relogin_conference), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE); // retry
		waitFor(() -> m.clientCount() == 1 && state() == ConferenceState.conferenceBegan);
	}
}
