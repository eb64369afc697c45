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
import android.widget.EditText;
import android.widget.ToggleButton;

import com.cmeetingphone.main.R;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.conference.ConferenceServer;
import stubs.web.WebServer;

/** Jobs 19 and 5 while a conference runs: the speakerphone toggle, and Back's "stop conference". */
@RunWith(RobolectricTestRunner.class)
public class InConferenceTest extends RoomFixture {
	String account;

	@BeforeClass
	public static void servers() throws Exception {
		WebJobs.startServer();
		ConferenceServer.start();
		ConferenceServer.setAutoAnswerMs(-1);
	}

	@After
	public void leave() {
		ConferenceRoomControl.getInstance().destroyConference(); // no Ice link left for the next test
	}

	/** Logged in, one typed member, start tapped, the host's phone answered and off the hook. */
	WebServer.Conference began() {
		setHost(HOST);
		account = WebJobs.newPhone();
		main = WebJobs.mainScreen(account);
		ActivityController<AddMemberActivity> picker = openPicker(3);
		((EditText) picker.get().findViewById(R.id.input_phone)).setText("13800000071");
		confirm(picker);
		main.findViewById(R.id.btn_start_conference).performClick();
		waitFor(() -> WebJobs.server.runningConference(account) != null
				&& ConferenceServer.meeting(WebJobs.server.runningConference(account).meetId).callState(HOST) == 2);
		WebServer.Conference conf = WebJobs.server.runningConference(account);
		shadowOf(main.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ConferenceServer.answer(conf.meetId, HOST);
		waitFor(() -> ConferenceRoomControl.getConferenceState() == ConferenceState.conferenceBegan);
		return conf;
	}

	@Test
	public void speakerphoneToggles() {
		began();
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
	public void anEndedConferenceIsListedInHistory() {
		WebServer.Conference conf = began();
		android.widget.ListView history = main.findViewById(R.id.history_list);
		assertEquals(0, history.getCount()); // the running one is left out
		main.findViewById(R.id.btn_stop_conference).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> ConferenceRoomControl.getConferenceState() == ConferenceState.noConference);
		assertEquals(1, history.getCount());
		assertEquals(conf.meetId, ((com.melvolin.history.HistoryConfInfo) history.getItemAtPosition(0)).confId);
	}

	@Test
	public void backStopsTheRunningConference() {
		WebServer.Conference conf = began();
		main.onBackPressed();
		press(AlertDialog.BUTTON_NEUTRAL);
		waitFor(() -> main.isFinishing());
		assertTrue(WebJobs.server.conference(conf.meetId).ended);
	}
}
