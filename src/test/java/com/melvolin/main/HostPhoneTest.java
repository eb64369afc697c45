/*
 * Exercises setting and changing the host phone, which the room always shows as its first row.
 * enterHost checks that the change-host dialog is the one open, types the number and confirms. The
 * tests reach that dialog from the no-host prompt, the host button, a tap on row zero, a long
 * press and the More tab. They then check the stored default host, the member list and the toast.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cmeetingphone.main.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Set or change the host phone, which the room shows as its first row. */
@RunWith(RobolectricTestRunner.class)
public class HostPhoneTest extends RoomFixture {

	/** Types the number into the open change-host dialog and confirms it. */
	static void enterHost(String phone) {
		// Checking the title first makes a test fail at once if some other dialog is open.
		assertEquals(CloudApp.getInstance().getString(R.string.change_host_phone), shadowOf(dialog()).getTitle().toString());
		DefaultHostHelper.getInstance().hostInput.setText(phone);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void withoutAHostTheRoomAsksForOne() {
		startMain();
		assertEquals(main.getString(R.string.to_set_host_phone), shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// The number is typed with dashes but stored as digits equal to HOST.
		enterHost("139-0000-0001");
		assertEquals(HOST, DefaultHostHelper.getDefaultHostPhone(main));
		assertEquals(Arrays.asList(HOST), memberNumbers());
		assertEquals(main.getString(R.string.change_host_success), toast());
	}

	@Test
	public void hostChangesFromItsButtonFromRowZeroAndFromMore() {
		setHost(HOST);
		startMain();
		main.findViewById(R.id.host_phone).performClick();
		enterHost("13900000002");
		assertEquals(Arrays.asList("13900000002"), memberNumbers());

		// Tapping row zero reopens the dialog, filled with the current host.
		members().getChildAt(0).performClick();
		assertEquals("13900000002", DefaultHostHelper.getInstance().hostInput.getText().toString());
		enterHost("13900000003");
		assertEquals(Arrays.asList("13900000003"), memberNumbers());

		View row = members().getChildAt(0); // a long press opens one dialog, not two
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Holding the touch for a second of idle time makes it a long press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		int open = 0;
		// getShownDialogs also lists dialogs that were dismissed, so only those still showing are
		// counted.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			open += d.isShowing() ? 1 : 0;
		}
		assertEquals(1, open);
		press(AlertDialog.BUTTON_NEGATIVE);

		addMembers(); // a member's number as host: that member moves to the host's place, once
		main.findViewById(R.id.host_phone).performClick();
		enterHost(M1);
		// M1 takes the host's place and is not listed again; the previous host leaves and M2
		// stays, making two members.
		assertEquals(Arrays.asList(M1, M2), memberNumbers());
		assertEquals(main.getString(R.string.member_count, 2), ((TextView) main.findViewById(R.id.selected)).getText().toString());

		((android.view.ViewGroup) main.findViewById(R.id.mytabs)).getChildAt(2).performClick();
		GridView more = main.findViewById(R.id.more_grid);
		shadowOf(more).populateItems();
		shadowOf(more).performItemClick(0);
		enterHost("13900000004");
		assertEquals("13900000004", DefaultHostHelper.getDefaultHostPhone(main));
		// The new host replaces M1 in the first row, and M2 is unchanged.
		assertEquals(Arrays.asList("13900000004", M2), memberNumbers());
	}
}
