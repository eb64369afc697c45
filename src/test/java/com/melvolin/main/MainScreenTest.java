/*
 * Checks the main screen's tab pager. A tap on a tab scrolls to its page and a swipe moves one
 * page on. Back from another tab returns to the first, and Back on the first opens the exit
 * dialog.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cmeetingphone.main.R;
import com.melvolin.model.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tabs by tap and swipe, Back, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends RoomFixture {

	@Test
	public void tabsSwitchByTapAndSwipeAndBackLeadsToTheExitDialog() {
		setHost(HOST);
		startMain();
		ScrollLayout pages = main.findViewById(R.id.mytabcontent);
		ViewGroup tabs = main.findViewById(R.id.mytabs);

		tabs.getChildAt(2).performClick();
		idle();
		// Each page is one pager width, so tab 2 sits at scrollX = 2 × width.
		assertEquals(2 * pages.getWidth(), pages.getScrollX());
		main.onBackPressed(); // another tab: back to the room, no dialog
		idle();
		assertNull(dialog());

		// The swipe leaves the first page, so the next Back again only returns to the room.
		swipe(pages, 300, 40);
		main.onBackPressed();
		idle();
		assertNull(dialog());

		// On the room tab, Back opens the exit dialog, and its positive button finishes the
		// activity.
		main.onBackPressed();
		AlertDialog exit = dialog();
		assertEquals(main.getString(R.string.exit_prompt), shadowOf(exit).getMessage().toString());
		assertEquals(android.view.View.GONE, exit.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility()); // no conference to stop
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	/** A quick right-to-left drag across the pager. */
	static void swipe(ScrollLayout pages, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 5; i++) {
			// Moves are 10 ms apart in integer steps. From 300 to 40 the x values are 248, 196,
			// 144, 92 and 40, and the last one matches ACTION_UP.
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX - (fromX - toX) * i / 5, 100, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}
}
