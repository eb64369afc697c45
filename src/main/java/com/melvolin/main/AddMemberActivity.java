/*
 * Lets the user pick conference members from one of three sources, chosen by the "addIndex" extra:
 * local contacts, recent contacts or typed numbers. The chosen ListPresenter loads on every resume
 * and refreshes on every pause. The ContactListManager singleton holds the picked contacts and
 * calls onHistoryChanged, so the counter text follows the selection. OK finishes with RESULT_OK
 * and leaves the picks in the manager, while cancel clears them and finishes with RESULT_CANCELED.
 */
package com.melvolin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvolin.log.AppLogger;
import com.melvolin.model.ActivityHost;
import com.melvolin.model.CloudActivity;
import com.melvolin.model.ListPresenter;
import com.cmeetingphone.main.R;

public class AddMemberActivity extends CloudActivity implements HistoryChangeListener, ActivityHost {
	private TextView selectedText;
	private TextView titleText;

	private ListPresenter memberSource;
	private int titleResId;
	
	@Override
	public final void onHistoryChanged() {
		selectedText.setText(getString(titleResId, ContactListManager.getInstance().getContacts().size()));
	}

	@Override
	public final Context getContext() {
		return this;
	}

	public void onButtonClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.ok:
				// OK does nothing while the presenter reports itself disabled. The result intent
				// carries no data, because the picks stay in ContactListManager.
				if (memberSource.isEnabled()) {
					intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.cancel:
				// Cancel empties the shared list so nothing picked on this screen is kept.
				ContactListManager.getInstance().clearContacts();
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_coferee);
		selectedText = (TextView) findViewById(R.id.selected_text);
		titleText = (TextView) findViewById(R.id.add_title);
		// Registered before the clearContacts call at the end of onCreate, and unregistered in
		// onDestroy.
		ContactListManager.getInstance().setListener(this);
		
		// A missing extra gives 0, the local contacts source. The value 2 picks recent contacts,
		// and 1 or any other value falls through to manual input.
		int addType = getIntent().getIntExtra("addIndex", 0);
		if (memberSource != null)
			memberSource.release();
		switch (addType) {
			case 0:
				titleResId = R.string.selected_count;
				titleText.setText(R.string.add_member_local);
				memberSource = new LocalContactsView(this);
				break;
			case 2:
				titleResId = R.string.selected_count;
				titleText.setText(R.string.add_member_recent);
				memberSource = new AddFromCommonView(this);
				break;
			default:
				titleResId = R.string.input_count;
				titleText.setText(R.string.add_member_hand);
				memberSource = new AddFromInputView(this);
				// Manual input opens the keyboard at once and resizes the window so the input
				// stays above it.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				break;
		}
		AppLogger.info("AddMemberActivity", "changeAddType   (newType = " + addType + ')');
		// Each opening starts from an empty selection, whatever an earlier screen left in the
		// manager.
		ContactListManager.getInstance().clearContacts();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		memberSource.refresh();
		super.onPause();
	}

	@Override
	protected void onResume() {
		memberSource.load();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The manager outlives this screen, so it lets go of it here.
		ContactListManager.getInstance().setListener(null);
		super.onDestroy();
	}
}
