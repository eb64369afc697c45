/*
 * Checks how the app treats incoming phone calls while the conference is starting, after
 * startUntilHostRings has brought it to where the bridge rings the host. A call from the bridge's
 * PSTN number is answered with a media-button broadcast; going off-hook begins the host's line,
 * and returning to idle ends the conference with the line-off message. A call from any other
 * number is neither answered nor tracked, and leaves the conference still beginning.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.cmeetingphone.main.R;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.connection.PhoneStateHelper;
import com.melvolin.connection.PstnControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bridge's call to this phone, the conference host, during a conference. */
@RunWith(RobolectricTestRunner.class)
public class HostCallTest extends RoomFixture {
	TelephonyManager phone;

	/**
	 * Runs before each test, so each one starts from a conference waiting for the host's call.
	 */
	@Before
	public void start() throws Exception {
		WebJobs.startServer();
		phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		startUntilHostRings();
	}

	/**
	 * The app answers by broadcasting a media-button intent, so any such broadcast counts as
	 * answered.
	 */
	boolean answered() {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (i.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theBridgesCallIsAnsweredAndItsHangUpEndsTheConference() throws Exception {
		// With no active network, the bridge's call must still be recognised and answered.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, PstnControl.getInstance().getPstnNumber());
		idle();
		assertTrue(answered());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		idle();
		assertTrue(PstnControl.getInstance().isBegan());
		// The host's line going idle ends the conference with the line-off message.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertEquals(main.getString(R.string.end_for_host_lineoff), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void aCallFromAnotherNumberIsLeftAlone() throws Exception {
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345678");
		idle();
		assertFalse(answered());
		assertFalse(PhoneStateHelper.getInstance().isSelfPstnHost());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertFalse(PstnControl.getInstance().isBegan());
		// The conference stays in the beginning state, still waiting for the bridge's call.
		assertEquals(ConferenceState.conferenceBegining, ConferenceRoomControl.getConferenceState());
	}
}
