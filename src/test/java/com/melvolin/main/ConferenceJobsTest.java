package com.melvolin.main;

import static com.melvolin.main.WebJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cmeetingphone.main.R;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.conference.ConferenceServer;
import stubs.conference.Meeting;

/** Jobs 10-18: the conference from the room tab, against the web and conference stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest extends RoomFixture {
	static final String M1 = "13800000061", M2 = "13800000062";
	String account;

	@BeforeClass
	public static void servers() throws Exception {
		WebJobs.startServer();
		ConferenceServer.start();
		ConferenceServer.setAutoAnswerMs(-1);
	}

	Meeting meeting() {
		stubs.web.WebServer.Conference conf = WebJobs.server.runningConference(account);
		return conf == null ? null : ConferenceServer.meeting(conf.meetId);
	}

	/** Logged in with a host and two typed members, start tapped: the bridge calls the host. */
	Meeting startUntilHostCalled() {
		try { java.lang.reflect.Field f = com.melvolin.log.AppLogger.class.getDeclaredField("level"); f.setAccessible(true); f.set(null, com.melvolin.log.LogLevel.DBG); } catch (Exception e) { throw new RuntimeException(e); } org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
		setHost(HOST);
		account = WebJobs.newPhone();
		main = WebJobs.mainScreen(account);
		ActivityController<AddMemberActivity> picker = openPicker(3);
		EditText input = picker.get().findViewById(R.id.input_phone);
		for (String phone : new String[] { M1, M2 }) {
			input.setText(phone);
			picker.get().findViewById(R.id.add_input).performClick();
		}
		confirm(picker);
		main.findViewById(R.id.btn_start_conference).performClick();
		waitFor(() -> meeting() != null && meeting().callState(HOST) == 2);
		return meeting();
	}

	@Test
	public void startConference() {
		Meeting m = startUntilHostCalled();
		ConferenceServer.answer(m.meetId, HOST);
		waitFor(() -> ConferenceRoomControl.getConferenceState() == ConferenceState.conferenceBegan && m.callState(M2) == 2);
		assertEquals(2, m.callState(M1));
		HistoryHelper.getInstance().reload();
		assertEquals(m.meetId, ((HistoryConfInfo) HistoryHelper.getInstance().getRecords().get(0)).confId);
	}
}
