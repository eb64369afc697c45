/*
 * Hosts the three main tabs and routes activity events to the per-tab helper objects that initTab
 * creates. currentTab is updated in onTabChanged and decides which helper gets clicks and
 * context-menu selections. Back presses return to the conference tab before any exit dialog
 * appears, and that dialog can end a running conference through stopConference. Update checks run
 * on create and on every resume when AppConfig.canUpdate is set.
 */
package com.melvolin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.common.util.DialogHelper;
import com.common.util.InitialLetterHelper;
import com.melvolin.conference.AppConfig;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceState;
import com.melvolin.log.AppLogger;
import com.melvolin.model.ActivityView;
import com.melvolin.model.MyTabActivity;
import com.melvolin.web.StopConferenceRequest;
import com.cmeetingphone.main.R;

/**
 * 主界面，包含会议室、历史记录、更多三个选项卡
 * 
 * @see MyTabActivity
 */
public class MainActivity extends MyTabActivity implements ActivityView {
	private HistoryTab historyTab;

	private MoreTab moreTab;

	private ConferenceRoomTab conferenceTab;

	/** 退出提示框 */
	Dialog dialog;

	/** 当前Tab页 */
	private MainTab currentTab = MainTab.tab_conferenceroom;

	/** 关闭退出提示框 */
	void dismissExitDialog() {
		// Does nothing when no exit dialog is open; clearing the field makes a second call a
		// no-op.
		if (dialog != null) {
			DialogHelper.allowClose(dialog);
			dialog.dismiss();
			dialog = null;
		}
	}

	/** 结束当前会议 */
	void stopConference() {
		// The meeting id comes from ConferenceParameter and the token from CloudApp;
		// MainRequestCallback receives the outcome.
		int conId = ConferenceParameter.getInstance().getMeetId();
		AppLogger.debug("MainActivity", "beginStopConference  ( conId = " + conId + " )");
		StopConferenceRequest.getInstance().stopConference(CloudApp.getInstance().getToken(), conId, new MainRequestCallback(this));
	}

	/** 返回此Activity的Context */
	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	protected final void onTabChanged(int tabId, String tag) {
		// The tag must be a MainTab constant name, since valueOf throws IllegalArgumentException
		// otherwise.
		currentTab = MainTab.valueOf(tag);
		super.onTabChanged(tabId, tag);
	}

	@Override
	public final void showTab(String tag) {
		super.selectTab(tag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("MainActivity", "onActivityResult");
		// Only request code 0 is handled. A successful result first switches to the conference
		// tab, and then the conference tab receives the result whatever the result code.
		if (requestCode == 0) {
			if ((resultCode == Activity.RESULT_OK) && (currentTab != MainTab.tab_conferenceroom)) {
				super.selectTab(MainTab.tab_conferenceroom.toString());
			}
			conferenceTab.onActivityResult(requestCode, resultCode);
		}
	}

	/** 检测是退出软件还是结束会议 */
	@Override
	public void onBackPressed() {
		// From the history or more tab, Back only returns to the conference tab; the exit prompt
		// appears only from the conference tab.
		if (currentTab != MainTab.tab_conferenceroom) {
			super.selectTab(MainTab.tab_conferenceroom.toString());
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.prompt)
					.setMessage(R.string.exit_prompt)
					.setNegativeButton(R.string.cancel, new MainCancelListener(this))
					.setPositiveButton(R.string.exit, new ExitConfirmListener(this));
			ConferenceRoomControl.getInstance();
			// A third button for stopping the conference is added only while the state is
			// conferenceBegan.
			if (ConferenceRoomControl.getConferenceState() == ConferenceState.conferenceBegan) {
				dialog.setMessage(R.string.exit_prompt).setNeutralButton(R.string.stop_conference, new ExitStopConferenceListener(this));
			}
			// Keeping the shown dialog lets dismissExitDialog close it later.
			this.dialog = dialog.show();
		}
	}

	/** 历史记录选项卡的上下文菜单 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// Only the history tab handles context-menu items; on other tabs the selection reports
		// false.
		switch (currentTab) {
		case tab_history:
			result = historyTab.onMenuItemSelected(item);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		initTab();
		InitialLetterHelper.init();
		if (AppConfig.canUpdate) {
			// At creation the check uses PromptNeedUpdate, while onResume uses PromptMustUpdate.
			UpdateHelper.getInstance().checkUpdate(this, UpdatePromptType.PromptNeedUpdate);
		}
	}

	/** 添加选项卡 */
	private void initTab() {
		// 添加会议选项卡
		AppLogger.debug("MainActivity", "initTab  (add tab  conferenceRoom)");
		// Each tab is registered with its MainTab name as tag, which onTabChanged later parses
		// back with valueOf.
		this.addTab(MainTab.tab_conferenceroom.toString(), R.layout.tab_conference_room, R.drawable.tab_icon_conference, R.string.conference_room);
		conferenceTab = new ConferenceRoomTab(this);
		// 添加历史记录选项
		AppLogger.debug("MainActivity", "initTab  (add tab  history)");
		this.addTab(MainTab.tab_history.toString(), R.layout.tab_history, R.drawable.tab_icon_history, R.string.history);
		historyTab = new HistoryTab(this);
		// 添加更多选项
		AppLogger.debug("MainActivity", "initTab  (add tab  more)");
		this.addTab(MainTab.tab_more.toString(), R.layout.tab_more, R.drawable.tab_icon_more, R.string.more);
		moreTab = new MoreTab(this);
	}

	@Override
	protected void onDestroy() {
		// Only the conference tab gets an onDestroy call; the other two helpers are just dropped.
		if (conferenceTab != null) {
			conferenceTab.onDestroy();
			conferenceTab = null;
		}
		if (historyTab != null) {
			historyTab = null;
		}
		if (moreTab != null) {
			moreTab = null;
		}
		UpdateHelper.getInstance();
		UpdateHelper.releaseInstance();
		System.gc();
		super.onDestroy();
	}

	/** 根据Intent中的参数切换选项卡或执行操作 */
	@Override
	protected void onNewIntent(Intent intent) {
		AppLogger.debug("MainActivity", "onNewIntent");
		if (intent != null) {
			String tabStr = intent.getStringExtra("MainTabs");
			// A missing or empty MainTabs extra falls back to the conference tab, so every new
			// intent selects some tab.
			if (!TextUtils.isEmpty(tabStr)) {
				super.selectTab(tabStr);
			} else {
				super.selectTab(MainTab.tab_conferenceroom.toString());
			}
			String actionStr = intent.getStringExtra("MoreTermTag");
			// The change-password dialog opens only for the CHANGE_PASSWORD action and receives
			// the password extra, which is null when absent.
			if (!TextUtils.isEmpty(actionStr) && actionStr.equals(MoreAction.CHANGE_PASSWORD.toString())) {
				String password = intent.getStringExtra("password");
				ChangePasswordDialog dialog = new ChangePasswordDialog();
				dialog.showChangePassword(this, password);
			}
			// 去除Intent中的设置项
			intent.removeExtra("MainTabs");
			// Both keys are removed from this Intent object, so later reads of the same object no
			// longer find them; the password extra stays.
			intent.removeExtra("MoreTermTag");
			AppLogger.debug("MainActivity", "checkNewIntent (tabStr = " + tabStr + "  actionStr = " + actionStr + ")");
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both helpers are created by initTab during onCreate, so they exist before the first
		// onResume.
		conferenceTab.onResume();
		historyTab.onResume();
		if (AppConfig.canUpdate) {
			UpdateHelper.getInstance().checkUpdate(this, UpdatePromptType.PromptMustUpdate);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** 点击 - 消息事件 */
	public void onViewClick(View v) {
		// History-tab clicks are ignored here.
		switch (currentTab) {
		case tab_conferenceroom:
			conferenceTab.onViewClick(v);
			break;
		case tab_more:
			moreTab.onViewClick(v);
			break;
		default:
			break;
		}
	}

}
