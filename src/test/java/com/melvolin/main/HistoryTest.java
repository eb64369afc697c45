/*
 * Covers the history tab with two saved conferences: the list and its title count, a record's
 * detail screen and renaming, deleting in edit mode, the long-press menu, and putting a past
 * conference's members back into the room. menu() builds the context-menu item Android would pass
 * so the activity's handler can run without a real long press.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cmeetingphone.main.R;
import com.melvolin.history.HistoryConfInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The history list, a record's detail, rename, delete, clear, and its members back into the room. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends RoomFixture {
	/**
	 * Set by openHistory and read by menu() and record().
	 */
	ListView list;

	/**
	 * Record 1 is "Weekly" at time 1000 with two members; record 2 is unnamed at 2000 with one
	 * member. The history tab is the second tab.
	 */
	void openHistory() {
		saveConference(1, "Weekly", 1000, "13800000051", "13800000052");
		saveConference(2, null, 2000, "13800000053");
		setHost(HOST);
		startMain();
		((android.view.ViewGroup) main.findViewById(R.id.mytabs)).getChildAt(1).performClick();
		list = main.findViewById(R.id.history_list);
		// Builds the row views, which menu() and the edit-mode buttons need.
		shadowOf(list).populateItems();
	}

	/** The long-press menu item `id` on row `position`, as Android hands it to the activity. */
	void menu(int id, final int position) {
		// Both the position and the id are the row's position, as the activity reads one of them
		// to find the record.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
		// The menu info is overridden here because the activity's handler reads the selected row
		// from it.
		main.onContextItemSelected(new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		idle();
	}

	HistoryConfInfo record(int position) {
		return (HistoryConfInfo) list.getItemAtPosition(position);
	}

	@Test
	public void listDetailAndRename() {
		openHistory();
		assertEquals(2, list.getCount());
		assertEquals(2, record(0).confId); // newest first
		assertEquals(main.getString(R.string.history_title, 2), ((TextView) main.findViewById(R.id.history_title)).getText().toString());

		// Row 1 is record 1, "Weekly", which has two members.
		shadowOf(list).performItemClick(1);
		HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(HOST, ((TextView) detail.findViewById(R.id.conference_host)).getText().toString());
		assertEquals(2, ((ListView) detail.findViewById(R.id.members_list)).getCount());
		detail.findViewById(R.id.history_detail_title).performClick();
		((EditText) shadowOf(dialog()).getView()).setText("Monthly");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Monthly", ((TextView) detail.findViewById(R.id.history_detail_title)).getText().toString());
		detail.findViewById(R.id.back_history).performClick();
		// Going back from the detail screen leaves the shared contact list empty.
		assertEquals(0, ContactListManager.getInstance().getContacts().size());

		// Menu item 3 renames a row: row 0 (record 2) becomes "Daily", while record 1 keeps
		// "Monthly" from the detail screen.
		menu(3, 0);
		((EditText) shadowOf(dialog()).getView()).setText("Daily");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Daily", record(0).confName);
		assertEquals("Monthly", record(1).confName);
	}

	@Test
	public void deleteInEditModeAndClear() {
		openHistory();
		View action = list.getChildAt(0).findViewById(R.id.action_button);
		// The delete button is hidden until edit mode is on; the list must be rebuilt before it
		// shows.
		assertEquals(View.GONE, action.getVisibility());
		((ToggleButton) main.findViewById(R.id.edit_button)).setChecked(true);
		shadowOf(list).populateItems();
		// Deleting row 0 removes record 2, leaving only record 1.
		list.getChildAt(0).findViewById(R.id.action_button).performClick();
		assertEquals(1, list.getCount());
		assertEquals(1, record(0).confId);

		saveConference(3, null, 3000, "13800000054");
		// After record 3 is saved, menu item 1 on row 0 leaves record 1 first, and menu item 2
		// empties the list and shows the no-history view.
		menu(1, 0);
		assertEquals(1, record(0).confId);
		menu(2, 0);
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_history).getVisibility());
		// a detail screen asked for a record that is gone opens empty
		Robolectric.buildActivity(HistoryDetailActivity.class, new android.content.Intent().putExtra("position", 0)).setup();
	}

	@Test
	public void aPastConferencesMembersJoinTheRoom() {
		openHistory();
		// Menu item 0 on row 1 puts record 1's two members into the room behind the host.
		menu(0, 1);
		assertEquals(Arrays.asList(HOST, "13800000051", "13800000052"), memberNumbers());
	}
}
