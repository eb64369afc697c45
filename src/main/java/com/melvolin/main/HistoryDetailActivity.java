/*
 * Shows one past conference, picked by the "position" extra from HistoryHelper: its title, time
 * range, host and member list. Opening the screen copies the members into ContactListManager. "Add
 * to conference room" then returns RESULT_OK with that list still in place, while going back
 * clears it and returns RESULT_CANCELED. Tapping the title opens a rename dialog whose OK button
 * goes to RenameContactListener, and updateTitle and refreshMembers let helper classes redraw the
 * screen.
 */
package com.melvolin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.DialogHelper;
import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;
import com.melvolin.log.AppLogger;
import com.melvolin.model.CloudActivity;
import com.cmeetingphone.main.R;

import java.util.ArrayList;

public class HistoryDetailActivity extends CloudActivity {
	HistoryConfInfo conference;
	private TextView timeText;
	private TextView titleText;
	private TextView hostText;
	ListView membersList;
	
	final void updateTitle() {
		// A null or empty name leaves the title text unchanged.
		if (!StringUtil.isEmpty(conference.confName))
			titleText.setText(conference.confName);
	}
	
	final void showRenameDialog(HistoryConfInfo conference) {
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setText(conference.confName);
		// Puts the cursor after the current name, and a null name skips it.
		if (conference.confName != null)
			editText.setSelection(conference.confName.length());
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.change_conference_name).setView(editText)
														 .setIcon(R.drawable.ic_launcher)
														 .setPositiveButton(R.string.ok, new RenameContactListener(this,
																													conference,
																													editText))
														 .setNegativeButton(R.string.cancel, null).create();
		// Opens the keyboard together with the dialog.
		dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	// Redraws the member list after its data changed
	static void refreshMembers(HistoryDetailActivity activity) {
		((BaseAdapter) activity.membersList.getAdapter()).notifyDataSetChanged();
	}

	public void onButtonClick(View view) {
		switch (view.getId()) {
			case R.id.history_detail_title:
				showRenameDialog(conference);
				break;
			case R.id.add_to_conferenceroom:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case R.id.back_history:
				ContactListManager.getInstance().clearContacts();
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_datail);
		// A missing extra selects record 0.
		int pos = getIntent().getIntExtra("position", 0);
		conference = HistoryHelper.getInstance().getRecord(pos);
		AppLogger.debug("HistoryDetailActivity", "initViews");
		timeText = (TextView)findViewById(R.id.conference_time);
		hostText = (TextView)findViewById(R.id.conference_host);
		membersList = (ListView)findViewById(R.id.members_list);
		titleText = (TextView)findViewById(R.id.history_detail_title);
		AppLogger.debug("HistoryDetailActivity", "initListener");
		membersList.setOnItemClickListener(new HistoryMemberClickListener(this));
		titleText.setOnClickListener(new HistoryDetailClickListener(this));
		
		AppLogger.debug("HistoryDetailActivity", "initViewsShow");
		TextView memberinfo = (TextView)findViewById(R.id.member_info);

		// With no record, the screen keeps only the listeners and the layout's default texts.
		if (conference == null) {
			return;
		}
		MemberListAdapter adapter = new MemberListAdapter(this, this, conference.members);
		membersList.setAdapter(adapter);
		if (conference.members != null) {
			memberinfo.setText(getString(R.string.member_info, conference.members.size()));
			// The list is cleared first so entries from an earlier screen do not mix with this
			// conference's members.
			ContactListManager.getInstance().clearContacts();
			for (Conference.Invitee invitee: (ArrayList<Conference.Invitee>) conference.members)
				ContactListManager.getInstance().addContact(invitee);
		}else{
			memberinfo.setText(getString(R.string.member_info, 0));
		}
		
		updateTitle();
		timeText.setText(DialogHelper.formatTimeRange(this, conference.startTime, conference.endTime));
		
		// The host shows as name(number), for example "Ann(123)". If the formatted name is empty
		// or equal to the number, only the number is shown.
		StringBuffer userinfo = new StringBuffer();
		String jName = NameFormatter.format(conference.host.name);
		String jNumber = PhoneFormatter.format(conference.host.address);
		boolean shouldShowName = !TextUtils.isEmpty(jName) && !jName.equals(jNumber);
		if (shouldShowName) {
			userinfo.append(jName);
			userinfo.append("(");
		}
		userinfo.append(jNumber);
		if (shouldShowName) {	
			userinfo.append(")");
		}
		
		hostText.setText(userinfo.toString());
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
