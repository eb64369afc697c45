/*
 * Drives the add-member picker through each of its sources: a fake phone-contacts provider with a
 * search box and a letter bar, frequent contacts drawn from saved conferences, typed numbers with
 * their recent-inputs popup, and a past conference's members from the history tab. After each pick
 * it confirms and compares the room's member numbers, host first, with what was chosen. The last
 * test also removes a member from its row. RoomFixture supplies the shared room, picker and toast
 * helpers these steps depend on.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cmeetingphone.main.R;
import com.melvolin.model.SideBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Members from phone contacts, frequent contacts, typed numbers and history; removing one. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberTest extends RoomFixture {

	/** The phone's contacts: one per letter, "Alex" 13800000110 ... "Zlex" 13800000135. */
	public static class Contacts extends ContentProvider {
		/**
		 * Ignores the selection and returns every row, added from 'Z' down to 'A', so a list that
		 * starts at "Alex" shows the app sorts them. Each number is "138 0000 01" plus the
		 * letter's index plus 10: 'A' gives 138 0000 0110 and 'T' gives 138 0000 0129. Each row
		 * holds a name and then a number, so the query's projection must have exactly two columns
		 * in that order.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (char c = 'Z'; c >= 'A'; c--) {
				cursor.addRow(new Object[] { c + "lex", "138 0000 01" + (c - 'A' + 10) });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void phoneContactsWithSearchAndLetterBar() {
		// Registering under the contacts authority routes the app's contact queries to the fake
		// provider above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		setHost(HOST);
		startMain();
		ActivityController<AddMemberActivity> picker = openPicker(0);
		AddMemberActivity add = picker.get();
		ListView list = add.findViewById(R.id.add_cofecee_local_list);
		assertEquals(26, list.getCount());
		assertEquals("Alex", ((com.melvolin.model.ContactEntry) list.getItemAtPosition(0)).info.name);

		EditText search = add.findViewById(R.id.search_text);
		// The search ignores case: "BL" matches only "Blex" out of the 26 names.
		search.setText("BL");
		assertEquals(1, list.getCount());
		shadowOf(list).performItemClick(0); // Blex
		// Clearing the search brings back all 26 rows but keeps Blex selected, which is why the
		// count further on is 2.
		add.findViewById(R.id.delete_search_text).performClick();
		assertEquals(26, list.getCount());

		SideBar bar = add.findViewById(R.id.sideBar);
		long t = SystemClock.uptimeMillis();
		// The height is divided by 27 with integer division before the 20.5 is applied, which puts
		// the touch in the middle of a slice. For a bar 810 pixels high that is 30 × 20.5 = 615.
		float y = bar.getHeight() / 27 * 20.5f; // 'T', the 21st of the bar's 27 slices
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("T", ((TextView) add.findViewById(R.id.selection_text)).getText().toString());
		// Idling lets the list scroll to the 'T' entries, which are past position 10.
		idle();
		assertTrue(list.getFirstVisiblePosition() > 10);
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
		// Position 19 holds Tlex ('T' minus 'A'), whose number is 13800000129.
		shadowOf(list).performItemClick(19); // Tlex
		assertEquals(add.getString(R.string.selected_count, 2), ((TextView) add.findViewById(R.id.selected_text)).getText().toString());

		confirm(picker);
		// The member numbers come back without the spaces the provider used, in the order they
		// were picked.
		assertEquals(Arrays.asList(HOST, "13800000111", "13800000129"), memberNumbers());
	}

	@Test
	public void frequentContactsComeFromPastConferences() {
		// 13800000022 appears in both saved conferences and 13800000021 in one, so the more
		// frequent number is listed first.
		saveConference(1, null, 1000, "13800000021", "13800000022");
		saveConference(2, null, 2000, "13800000022");
		setHost(HOST);
		startMain();
		ActivityController<AddMemberActivity> picker = openPicker(2);
		ListView list = picker.get().findViewById(R.id.add_cofecee_local_list);
		assertEquals(2, list.getCount()); // the host is not offered
		com.melvolin.model.ContactEntry first = (com.melvolin.model.ContactEntry) list.getItemAtPosition(0);
		assertEquals("13800000022", first.info.address); // in two conferences
		shadowOf(list).performItemClick(0);
		confirm(picker);
		assertEquals(Arrays.asList(HOST, "13800000022"), memberNumbers());
	}

	@Test
	public void typedNumbersAndRecentInputs() {
		setHost(HOST);
		startMain();
		ActivityController<AddMemberActivity> picker = openPicker(3);
		EditText input = picker.get().findViewById(R.id.input_phone);
		input.setText("13800000031");
		picker.get().findViewById(R.id.add_input).performClick();
		input.setText("13800000032");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		input.setText("13800000033"); // still typed when OK is pressed
		confirm(picker);
		assertEquals(Arrays.asList(HOST, "13800000031", "13800000032", "13800000033"), memberNumbers());

		picker = openPicker(3);
		picker.get().findViewById(R.id.popup_button).performClick();
		ListView recent = shadowOf(CloudApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
		// The recent-inputs popup puts the newest entry first, so 13800000033 heads it and
		// 13800000031 is last.
		assertEquals("13800000033", recent.getItemAtPosition(0));
		assertEquals(3, recent.getCount());
		// populateItems builds the popup list's row views, giving performItemClick a row to act
		// on.
		shadowOf(recent).populateItems();
		shadowOf(recent).performItemClick(2); // 13800000031, already in the room
		confirm(picker);
		assertEquals(4, memberNumbers().size());
		// Picking a number already in the room leaves the member count at 4 and shows the
		// invite-failure toast, which reports one duplicate.
		assertEquals(main.getString(R.string.fail_add_invite, main.getString(R.string.add_member_duplicate_error, 1)), toast());
	}

	@Test
	public void typedNumbersRejectInvalidAndDuplicateEntries() {
		setHost(HOST);
		startMain();
		ActivityController<AddMemberActivity> picker = openPicker(3);
		EditText input = picker.get().findViewById(R.id.input_phone);
		// Each case is a typed number and the name of the string resource its toast should show;
		// null means the number is accepted without a toast. "+86 138-0000-0031" is rejected as
		// already present, so its country code and separators are dropped before comparing.
		String[][] cases = { { "12345", "err_num_lenth" }, { "1380000a031", "err_num_illegal" }, { "5551234", "err_num_noareacode" },
				{ "1234567", "err_num_invaid" }, { "13800000031", null }, { "+86 138-0000-0031", "num_exist" }, { HOST, null } };
		for (String[] c : cases) {
			input.setText(c[0]);
			picker.get().findViewById(R.id.add_input).performClick();
			if (c[1] != null) {
				// The message is looked up by resource name at run time, and the assertion message
				// is the typed number, so a failure names its case.
				assertEquals(c[0], main.getString(main.getResources().getIdentifier(c[1], "string", main.getPackageName())), toast());
			}
		}
		confirm(picker); // the host's own number is not invited twice
		assertEquals(Arrays.asList(HOST, "13800000031"), memberNumbers());

		picker = openPicker(3); // a re-entry in another form stays one recent input
		input = picker.get().findViewById(R.id.input_phone);
		input.setText("138-0000-0031");
		picker.get().findViewById(R.id.add_input).performClick();
		picker.get().findViewById(R.id.popup_button).performClick();
		ListView recent = shadowOf(CloudApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
		assertEquals(2, recent.getCount()); // 13800000031 and the host's number
	}

	@Test
	public void historyMembersJoinTheRoomAndAMemberIsRemoved() {
		saveConference(1, "Weekly", 1000, "13800000041", "13800000042");
		setHost(HOST);
		startMain();
		main.findViewById(R.id.add_member_bar).performClick();
		// The add-member bar opens a dialog whose item 1 switches to the history tab.
		shadowOf(dialog()).clickOnItem(1); // history: the history tab opens
		idle();
		ListView history = main.findViewById(R.id.history_list);
		shadowOf(history).populateItems();
		shadowOf(history).performItemClick(0);
		// The intent main started for a result is kept, so the result can be delivered back to it
		// below as Android would.
		pickerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, pickerIntent).setup().get();
		ListView people = detail.findViewById(R.id.members_list);
		shadowOf(people).populateItems();
		shadowOf(people).performItemClick(1); // leave 13800000042 out
		detail.findViewById(R.id.add_to_conferenceroom).performClick();
		// The detail screen's result code is handed back to main, which then adds the chosen
		// members to the room.
		shadowOf(main).receiveResult(pickerIntent, shadowOf(detail).getResultCode(), null);
		idle();
		assertEquals(Arrays.asList(HOST, "13800000041"), memberNumbers());

		// operation_button2 on row 1 removes that member.
		members().getChildAt(1).findViewById(R.id.operation_button2).performClick();
		idle();
		assertEquals(Arrays.asList(HOST), memberNumbers());
		// The removal toast names the member "n41", not its number.
		assertEquals(main.getString(R.string.remove_invite_success, "n41"), toast());
	}
}
