/*
 * Base for the room tests. Before each test it nulls the app's singletons by reflection, so
 * modules are rebuilt against the current Robolectric application, and it makes AsyncTasks run
 * inline. Helpers log in through WebJobs and add typed members through the AddMemberActivity
 * picker. For conference tests they start a meeting on the conference server stub and wait until
 * the host rings. Dialogs, toasts and list items are read through shadows after idling the main
 * looper.
 */
package com.melvolin.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.cmeetingphone.main.R;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.connection.AudioControl;
import com.melvolin.connection.ClientLog;
import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.InviteManager;
import com.melvolin.connection.MemberModule;
import com.melvolin.connection.ModuleManager;
import com.melvolin.connection.NetworkStateHelper;
import com.melvolin.connection.PhoneStateHelper;
import com.melvolin.connection.PstnControl;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;
import com.melvolin.model.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.conference.ConferenceServer;
import stubs.conference.Meeting;

/** Test helper: the main screen with fresh app singletons, and the calls a user makes on it. */
abstract class RoomFixture {
	/**
	 * Fixed numbers: the saved default host and the two members added by typing.
	 */
	static final String HOST = "13900000001", M1 = "13800000061", M2 = "13800000062";
	MainActivity main;
	Intent pickerIntent;
	/**
	 * JUnit makes a new instance for each test, so each test logs in with its own fresh phone
	 * account.
	 */
	String account = WebJobs.newPhone();
	/**
	 * Set only by startUntilHostRings; leave uses it to tell that a conference was started.
	 */
	Meeting m;

	@Before
	public void freshApp() throws Exception {
		for (Class<?> c : new Class<?>[] { InviteMemberManager.class, ContactListManager.class, LocalContactHelper.class,
				ContactHelper.class, DefaultHostHelper.class, HistoryHelper.class, UpdateHelper.class, ToastUtil.class,
				com.melvolin.conference.ConferenceRoomControl.class, com.melvolin.conference.ConferenceParameter.class,
				// the conference modules keep the context of the application that made them
				ModuleManager.class, ConferenceLoginModule.class, MemberModule.class, InviteManager.class, PstnControl.class,
				AudioControl.class, ClientLog.class, PhoneStateHelper.class, NetworkStateHelper.class }) {
			// Only static fields named instance or toast are reset to null; any other static state
			// in these classes is kept.
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals("instance") || f.getName().equals("toast")) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// AsyncTasks run inline on the calling thread, so their work is done when the call
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
	}

	@After
	public void leave() {
		// Restored after every test, because startUntilHostRings sets it to -1.
		ConferenceServer.setAutoAnswerMs(1000); // the stand-in's default
		if (m != null) {
			ConferenceRoomControl.getInstance().destroyConference(); // no Ice link left for the next test
		}
	}

	/** Logged in (the test class starts the web stand-in), with a host and two typed members in the room. */
	void roomWithMembers() {
		// The conference server is started and the host saved before the main screen is built.
		ConferenceServer.start();
		setHost(HOST);
		main = WebJobs.mainScreen(account);
		addMembers();
	}

	void addMembers() {
		// Item 3 of the add-member menu is the one expected to open a picker with a phone input
		// field.
		ActivityController<AddMemberActivity> picker = openPicker(3);
		EditText input = picker.get().findViewById(R.id.input_phone);
		for (String phone : new String[] { M1, M2 }) {
			input.setText(phone);
			picker.get().findViewById(R.id.add_input).performClick();
		}
		confirm(picker);
	}

	/** Start tapped: the bridge rings the host, the app shows it and listens for the phone's calls. */
	void startUntilHostRings() {
		// With -1, calls are answered only through answer(), so the host's phone keeps ringing for
		// the test.
		ConferenceServer.setAutoAnswerMs(-1); // only answer() answers a call
		roomWithMembers();
		main.findViewById(R.id.btn_start_conference).performClick();
		// The web server lists the running conference once Start has gone through, and its meetId
		// then finds the meeting on the conference server.
		WebJobs.waitFor(() -> WebJobs.server.runningConference(account) != null);
		m = ConferenceServer.meeting(WebJobs.server.runningConference(account).meetId);
		// The wait needs three things together: call state 2 for the host on the conference
		// server, the start_conference dialog showing, and a registered listener in
		// PhoneStateHelper.
		WebJobs.waitFor(() -> m.callState(HOST) == 2 && dialog().isShowing()
				&& main.getString(R.string.start_conference).equals(shadowOf(dialog()).getTitle().toString())
				&& ReflectionHelpers.getField(PhoneStateHelper.getInstance(), "registeredListener") != null);
	}

	static void setHost(String phone) {
		// commit writes synchronously, so a screen built right afterwards reads the new host.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("hostPhone", phone).commit();
	}

	MainActivity startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	ListView members() {
		ListView list = main.findViewById(R.id.coferee_list);
		// The list is not laid out in these tests, so populateItems fills in its items before they
		// are counted or read.
		shadowOf(list).populateItems();
		return list;
	}

	/** The room's member numbers, in list order. */
	ArrayList<String> memberNumbers() {
		ArrayList<String> numbers = new ArrayList<String>();
		ListView list = members();
		for (int i = 0; i < list.getCount(); i++) {
			numbers.add(((Conference.Invitee) list.getItemAtPosition(i)).address);
		}
		return numbers;
	}

	/** Taps "add member", picks source `item` and returns the picker the tab started. */
	ActivityController<AddMemberActivity> openPicker(int item) {
		main.findViewById(R.id.add_member_bar).performClick();
		shadowOf(dialog()).clickOnItem(item);
		idle();
		// Kept in a field because confirm must hand the result back for this same request.
		pickerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<AddMemberActivity> picker = Robolectric.buildActivity(AddMemberActivity.class, pickerIntent).setup();
		idle();
		return picker;
	}

	/** Taps OK on the picker and hands its result back to the main screen, as Android does. */
	void confirm(ActivityController<AddMemberActivity> picker) {
		AddMemberActivity activity = picker.get();
		activity.findViewById(R.id.ok).performClick();
		// The picker is closed before its result goes back. The result carries only the result
		// code, with null data.
		picker.pause().stop().destroy();
		shadowOf(main).receiveResult(pickerIntent, shadowOf(activity).getResultCode(), null);
		idle();
	}

	static void saveConference(int confId, String name, long start, String... phones) {
		HistoryConfInfo info = new HistoryConfInfo();
		info.confId = confId;
		info.confName = name;
		info.startTime = start;
		// Every saved conference lasts one minute: endTime is start + 60000 ms.
		info.endTime = start + 60000;
		info.host = new Conference.Invitee();
		info.host.address = HOST;
		info.members = new ArrayList();
		for (String phone : phones) {
			Conference.Invitee member = new Conference.Invitee();
			member.address = phone;
			// Each member is named from the last two digits of the number, for example 13800000061
			// becomes n61.
			member.name = "n" + phone.substring(phone.length() - 2);
			info.members.add(member);
		}
		HistoryHelper.getInstance().insertRecord(info);
		// Reloads the helper's records right after the insert.
		HistoryHelper.getInstance().reload();
	}
}
