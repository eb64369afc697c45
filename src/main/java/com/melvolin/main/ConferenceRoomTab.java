/*
 * Runs the conference room screen. It shows the member list, the PSTN host number, the lock icon,
 * the speaker toggle and the start and end buttons, and keeps them in step with the conference
 * state read from ConferenceRoomControl, PstnControl, MemberModule and InviteManager. The
 * constructor registers one broadcast receiver for login, PSTN, invite, audio and member actions,
 * and the static handler methods, which take the tab as their first argument, turn events into
 * toasts, dialogs and view refreshes. updateShow is the common refresh path, and one progress
 * dialog is shared across all long operations. onDestroy must be called to unregister the receiver
 * registered here.
 */
package com.melvolin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.common.util.PhoneFormatter;
import com.common.util.DialogHelper;
import com.common.util.NameFormatter;
import com.common.util.StringUtil;
import com.app.util.UiTool;
import com.app.util.UsagePrompt;
import com.melvolin.conference.AppConfig;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.model.ActivityView;
import com.melvolin.model.ToastUtil;
import com.melvolin.model.ViewPresenter;
import com.melvolin.connection.InviteManager;
import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.LoginStatus;
import com.melvolin.connection.MemberModule;
import com.melvolin.connection.PhoneStateHelper;
import com.melvolin.connection.PstnControl;
import com.melvolin.core.DropReason;
import com.melvolin.history.HistoryHelper;
import com.melvolin.log.AppLogger;
import com.melvolin.util.LoginNotifier;
import com.melvolin.web.CreateConferenceRequest;
import com.melvolin.web.StopConferenceRequest;
import com.cmeetingphone.main.R;

import java.util.ArrayList;

public final class ConferenceRoomTab extends ViewPresenter {

	private Button mHostPhone;
	/**
	 * mContext and mView copy the inherited context and view fields. Instance initializers run
	 * right after the superclass constructor returns, so they read whatever super(win) left in
	 * those fields.
	 */
	final Context mContext = context;
	final ActivityView mView = view;
	ConferenceRoomControl mConferenceRoomControl = ConferenceRoomControl.getInstance();
	ListView mListView;
	private ImageView mLock;
	private TextView mInfo;
	private Button mStartButton;
	private Button mEndButton;
	/**
	 * Built in the constructor over mConferenceRoomControl.getMembers(), so the list shows
	 * whatever that collection holds after refreshMembersList.
	 */
	ConferenceMemberAdapter mAdapter;
	private ToggleButton mToggleSpeaker;
	private View mOffline;
	private TextView mPropagrada;
	private View mAddMember;
	/**
	 * Carries the delayed messages used here. Message 11 is the start timeout, posted by
	 * showProgressDialog(6) and removed by cancelStartTimeout. Message 12 is posted 60 seconds
	 * after onStopConference and dropped when the conference ends. Message 13 is posted two
	 * seconds after onConferenceEnded. What each message does is decided inside ConferenceHandler.
	 */
	Handler mHandler = new ConferenceHandler(this);

	AlertDialog mSystemDropped;
	AlertDialog mLoginFail;
	private AlertDialog mProgressDialog;
	/**
	 * Type of the last showProgressDialog call. It is not reset when the dialog is hidden, so a
	 * later type 6 is compared against the stale value.
	 */
	private int mProgressDialogType;
	private DialogInterface.OnClickListener mProgressCancelListener = new CancelStartListener(this);
	/**
	 * Built on the first billing or permission error and reused afterwards; each error only swaps
	 * its message.
	 */
	AlertDialog mTPCallFail;
	private TextView mProgressText;

	private BroadcastReceiver mServiceReceiver = new ConferenceBroadcastReceiver(this);

	ConferenceRoomTab(ActivityView win) {

		super(win);

		AppLogger.debug("TabConfrenceRoom", "initView");

		mHostPhone = (Button) mView.findViewById(R.id.host_phone);
		mListView = (ListView) mView.findViewById(R.id.coferee_list);
		mLock = (ImageView) mView.findViewById(R.id.lock_button);
		mInfo = (TextView) mView.findViewById(R.id.selected);
		mStartButton = (Button) mView.findViewById(R.id.btn_start_conference);
		mEndButton = (Button) mView.findViewById(R.id.btn_stop_conference);
		mToggleSpeaker = (ToggleButton) mView.findViewById(R.id.btn_speaker);

		mOffline = mView.findViewById(R.id.off_line);
		mPropagrada = (TextView) mView.findViewById(R.id.propagrada);
		// The hint gets the homepage URI here once; updateStartButtonState decides when it is
		// visible.
		mPropagrada.setText(mContext.getString(R.string.propagrada, AccountPrefs.getHomepageUri()));
		mAddMember = mView.findViewById(R.id.add_member_bar);

		// IntentFilter matches actions as exact strings, so each entry must equal the action
		// string used by the sender, letter for letter.
		IntentFilter filter = new IntentFilter();
		filter.addAction("LocalContacts.ACTION_PSTNHOST_CHANGED");
		filter.addAction("LocalContacts.REMOVE_MEMBERS_SUCCESS");
		filter.addAction("LocalContacts.ADD_MEMBERS_SUCCESS");

		filter.addAction("ConferenceLogin.ACTION_START_LOGIN");
		filter.addAction("ConferenceLogin.ACTION_LOGIN_SUCCESS");
		filter.addAction("ConferenceLogin.ACTION_AUTOEND_CONFIRM");
		filter.addAction("ConferenceLogin.ACTION_AUTOEND_CANCELED");
		filter.addAction("ConferenceLogin.ACTION_SYSTEM_DROPPED");
		filter.addAction("ConferenceLogin.ACTION_CONFERENCE_ENDED");
		filter.addAction("ConferenceLogin.ACTION_LOGIN_FAIL");
		filter.addAction("ConferenceLogin.ACTION_CANCEL_AUTOEND_FAIL");
		filter.addAction("ConferenceLogin.ACTION_END_CONFERENCE_FAIL");
		filter.addAction("ConferenceLogin.ACTION_BEEN_KICKOUT");
		filter.addAction("ConferenceLogin.ACTION_STOPING_CONFERENCE");

		filter.addAction("PSTNControl.ACTION_CONFERENCE_BEGAN");
		filter.addAction("PSTNControl.ACTION_PSTNHOST_CHANGED");
		filter.addAction("PSTNControl.ACTION_CHANGE_PSTNHOST_FAIL");
		filter.addAction("PSTNControl.ACTION_BEGIN_CONFERENCE_FAIL");
		filter.addAction("PSTNControl.ACTION_GET_PSTNHOST_FAIL");
		filter.addAction("PSTNControl.ACTION_BEGIN_CONFERENCE");

		filter.addAction("InviteList.ACTION_ADDINVITE_SUCCESS");
		filter.addAction("InviteList.ACTION_REMOVEINVITEE_SUCCESS");
		filter.addAction("InviteList.ACTION_STATE_CHANGED");

		filter.addAction("InviteList.ACTION_ADDINVITE_FAIL");
		filter.addAction("InviteList.ACTION_REMOVEINVITEE_FAIL");
		filter.addAction("InviteList.ACTION_CALLINVITE_FAIL");
		filter.addAction("InviteList.ACTION_CANCELCALL_FAIL");

		filter.addAction("InviteList.ACTION_GETMEMBERS_FAIL");
		filter.addAction("InviteList.ACTION_GETMEMBERS_SUCCESS");
		filter.addAction("InviteList.ACTION_CALLINVITE_SUCCESS");
		filter.addAction("InviteList.ACTION_BEGIN_REMOVE_INVITEE");

		filter.addAction("AudioControl.ACTION_AUDIOSTATUS_CHANGED");
		filter.addAction("AudioControl.ACTION_CLOSEMIC_FAIL");
		filter.addAction("AudioControl.ACTION_OPENMIC_FAIL");
		filter.addAction("AudioControl.ACTION_CLOSEALLMIC_FAIL");
		filter.addAction("AudioControl.ACTION_ALLMIC_CLOSED");

		filter.addAction("MemberList.ACTION_MEMBER_ENTERED");
		filter.addAction("MemberList.ACTION_MEMBER_LEFT");
		filter.addAction("MemberList.ACTION_CHANGE_NICKNAME_FAIL");
		filter.addAction("MemberList.ACTION_CHANGE_OPTION_FAIL");
		filter.addAction("MemberList.ACTION_LOCKROOM_FAIL");
		filter.addAction("MemberList.ACTION_ROOMSTATE_CHANGED");

		filter.addAction("ICEExceptionHandler.ACTION_CONFERENCE_EXCEPTION");

		// From Android 13 the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it; older versions only accept the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mServiceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mServiceReceiver, filter);
		}

		AppLogger.debug("TabConfrenceRoom", "initData");
		// updateShow below reads mAdapter, so the adapter must be set before that call.
		mAdapter = new ConferenceMemberAdapter(this, mContext, mConferenceRoomControl.getMembers());
		mListView.setAdapter(mAdapter);
		// Selection state is reset before the first refresh, so updateSelectedItem starts from an
		// empty selection.
		InviteMemberManager.getInstance().reset();

		updateShow();
	}

	/**
	 * Maps the PSTN host's call state onto the start dialog, but only while the PSTN conference
	 * has not begun. States 1, 2 and 10 show the type 6 start dialog, 3 leaves the dialog as it
	 * is, 4 hides it, and any other value hides it and shows the host-call failure toast. Example:
	 * state 7 before the conference begins hides the dialog and shows fail_call_host. Whichever
	 * branch ran, the start timeout is then cleared and the controls, title bar and list are
	 * redrawn.
	 */
	private void handleStartResult(int state){
		if (!PstnControl.getInstance().isBegan()) {
			switch (state) {
			case 2:
			case 1:
			case 10:
				showProgressDialog(6);
				break;	
			case 3:
				
				break;
			case 4:
				hideProgressDialog();
				break;
			default:
				hideProgressDialog();
				ToastUtil.showToast(R.string.fail_call_host, Toast.LENGTH_SHORT);
				break;
			}
		}

		cancelStartTimeout();
		updateCallControls();
		updateTitleBar();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Spinner and ListView are treated as leaves: their own clickable and enabled flags change,
	 * but their children are not visited. Any other ViewGroup has each child handled first. The
	 * view itself is then enabled or disabled, and an EditText also gets its clickable flag set. A
	 * null view fails every instanceof check and reaches setEnabled, so callers must pass a real
	 * view.
	 */
	public static void setViewEnabledRecursive(View viewGroup, boolean enabled) {
		if (viewGroup instanceof ViewGroup) {

			if (viewGroup instanceof Spinner) {
				Spinner spinner = (Spinner) viewGroup;
				spinner.setClickable(enabled);
				spinner.setEnabled(enabled);
			} else if (viewGroup instanceof ListView) {
				ListView listView = (ListView) viewGroup;
				listView.setClickable(enabled);
				listView.setEnabled(enabled);

			} else {
				final int childCount = ((ViewGroup) viewGroup).getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = ((ViewGroup) viewGroup).getChildAt(i);
					setViewEnabledRecursive(view, enabled);
				}
			}
		}
		if (viewGroup instanceof EditText) {
			((EditText) viewGroup).setEnabled(enabled);
			((EditText) viewGroup).setClickable(enabled);
		} else {
			viewGroup.setEnabled(enabled);
		}
	}

	/**
	 * Applies a new call state for one invitee. States 100 to 102 raise a shared error dialog. A
	 * state for the current PSTN host goes through handleStartResult. Then either all rows or only
	 * this invitee's row is redrawn, and call failures of other invitees get a toast. Example:
	 * contact 42, not the host, entering state 6 gets its row redrawn and a call_invitee_fail
	 * toast with its display name.
	 */
	static void onInviteStateChanged(ConferenceRoomTab tab, int contactId, int newState, boolean refreshAll) {
		Conference.InviteeEntry invitee = InviteManager.getInstance().getInvitee(contactId);
		AppLogger.debug("TabConfrenceRoom", "onInviteStateChanged   contactId = " + contactId + "    newState = " + newState);

		// billing / permission errors reported by the server
		if (newState == 100 || newState == 101 || newState == 102) {
			AppLogger.info("TabConfrenceRoom", "showAAADialog   (errorState = " + newState + ")");
			// Created once and kept; later errors only change the message before show().
			if (tab.mTPCallFail == null) {
				tab.mTPCallFail = new AlertDialog.Builder(tab.mContext).setTitle(R.string.prompt).setIcon(R.drawable.ic_launcher)
						.setPositiveButton(R.string.ok, null).create();
			}
			switch (newState) {
			case 100:
				tab.mTPCallFail.setMessage(tab.mContext.getString(R.string.err_billing_account_invalid));
				break;
			case 101:
				tab.mTPCallFail.setMessage(tab.mContext.getString(R.string.err_no_call_permission));
				break;
			case 102:
				tab.mTPCallFail.setMessage(tab.mContext.getString(R.string.err_account_balance));
				break;
			default:
				break;
			}
			tab.mTPCallFail.show();
		}

		// A null host skips handleStartResult and also blocks the failure toasts below.
		Conference.CallStatus callee = PstnControl.getInstance().getPstnHost();
		if (callee != null && contactId == callee.code) {
			tab.handleStartResult(newState);
		}

		if (refreshAll) {
			tab.mAdapter.notifyDataSetChanged();
		} else {
			// The invitee may be null when InviteManager does not know the contact; it is passed
			// on unchanged.
			tab.refreshItem(invitee);
		}

		// The host is skipped because its result already went through handleStartResult. A known
		// invitee is needed for the name in the toast.
		if (callee != null && callee.code != contactId && invitee != null) {
			switch (newState) {
			case 5:
			case 6:
			case 7:
			case 8:
				ToastUtil.showToast(tab.mContext.getString(R.string.call_invitee_fail,
						NameFormatter.getDisplayName(invitee.invitee.name, invitee.invitee.address)), Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The text comes from StopConferenceRequest.buildStopMessage using the error code, the
	 * exception and the context, so the same message serves both the toast and the dialog.
	 */
	static void onStopConferenceFail(ConferenceRoomTab tab, int errCode, Exception e) {
		AppLogger.info("TabConfrenceRoom", "onStopConferenceFail ");
		StopConferenceRequest.getInstance();
		String msg = StopConferenceRequest.buildStopMessage(errCode, e, tab.mContext);
		// Codes 3 and 4 get a non-cancelable dialog whose OK runs EndConferenceListener. Every
		// other code only gets a toast.
		if (errCode != 4 && errCode != 3) {
			ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
		} else {
			new AlertDialog.Builder(tab.mContext).setCancelable(false).setTitle(R.string.prompt).setMessage(msg)
					.setPositiveButton(R.string.ok, new EndConferenceListener(tab)).show();
		}
	}

	/**
	 * Nothing is refreshed unless the conference has begun; an entry reported in any other state
	 * is ignored entirely.
	 */
	static void onMemberEntered(ConferenceRoomTab tab, int contactId, String prompt, boolean needPrompt) {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.info("TabConfrenceRoom", "onMemberEntered  (needPrompt = " + needPrompt + "  ConferenceRoomState =  " + state + ")");
		if (state == ConferenceState.conferenceBegan) {
			tab.updateMemberListShow();
			if (needPrompt) {
				ToastUtil.showToast(prompt, Toast.LENGTH_SHORT);
				tab.hideProgressDialog();
			}
			// A member who joins without being in the invite list is recorded in the history. When
			// at most one actor is counted, the whole conference is recorded. Otherwise only that member is.
			if (InviteManager.getInstance().getInvitee(contactId) == null) {
				if (tab.getActorCount() <= 1) {
					tab.mConferenceRoomControl.saveHistory();
				} else {
					tab.mConferenceRoomControl.redialMember(contactId);
				}
			}
		}
	}

	/**
	 * The controls are redrawn before the offline text is chosen. PHONE_DROP and NO_NETWORK get
	 * their own texts. Any other reason, null included, gets the generic system_dropped text.
	 */
	static void onSystemDropped(ConferenceRoomTab tab, DropReason reason) {
		AppLogger.debug("TabConfrenceRoom", "onSystemDropped");
		tab.cancelStartTimeout();
		tab.updateCallControls();
		tab.updateTitleBar();
		tab.mAdapter.notifyDataSetChanged();
		TextView text = (TextView) tab.mView.findViewById(R.id.offline_text);
		if (reason == DropReason.PHONE_DROP) {
			text.setText(R.string.gprs_prompt);
		} else if (reason == DropReason.NO_NETWORK) {
			text.setText(R.string.system_dropped_nonet);
		} else {
			text.setText(R.string.system_dropped);
		}
		tab.hideProgressDialog();
	}

	/**
	 * Shows the ended dialog, then clears the invite selection, rechecks the local host, destroys
	 * the conference and clears its parameters, and reloads the history. It then closes every
	 * other dialog this tab keeps and redraws the whole screen from the emptied state.
	 */
	static void onConferenceEnded(ConferenceRoomTab tab, String msg) {
		AppLogger.info("TabConfrenceRoom", "onConferenceEnded  ");
		new AlertDialog.Builder(tab.mContext).setTitle(R.string.conference_ended).setMessage(msg).setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.ok, null).show();
		InviteMemberManager.getInstance().reset();
		DefaultHostHelper.getInstance().checkLocalPSTNHost(tab.mContext);
		tab.mConferenceRoomControl.destroyConference();
		ConferenceParameter.getInstance().clear();
		HistoryHelper.getInstance().reload();
		tab.hideSystemDroppedDialog();
		tab.hideAutoEndDialog();
		// mPrevent is created only by showHaveConferenceDialog, so it can still be null here.
		if (tab.mPrevent != null) {
			DialogHelper.allowClose(tab.mPrevent);
			tab.mPrevent.dismiss();
		}
		tab.hideLoginFailDialog();
		tab.hideProgressDialog();
		tab.updateShow();
		// Message 13 follows in two seconds. Any pending message 12 from onStopConference is
		// dropped, because the conference has already ended.
		tab.mHandler.sendEmptyMessageDelayed(13, 2000L);
		tab.mHandler.removeMessages(12);

		// count finished conferences
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance()
				.getApplicationContext());
		// commit writes synchronously, so the fresh read below already sees the new count.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("conftimes", preferences.getInt("conftimes", 0) + 1);
		editor.commit();
		// Example: a counter of 1 becomes 2 and the usage prompt appears. At 3 and above this code
		// never shows it again.
		if (PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).getInt("conftimes", 0) == 2) {
			UsagePrompt.getInstance().show();
		}
	}

	/**
	 * Ignored when there is no conference. A retryable failure offers relogin through
	 * RetryLoginListener. Otherwise the dialog offers OK or exit, and the conference, the invite
	 * selection and the parameters are dropped at once. In both cases the screen is redrawn, the
	 * progress dialog is hidden and the start timeout is cleared.
	 */
	static void onLoginFail(ConferenceRoomTab tab, String errInfo, boolean canRetry) {
		AppLogger.debug("TabConfrenceRoom", "onLoginFail  (errInfo = " + errInfo + "  canRetry = " + canRetry + ")");
		// The previous failure dialog is dismissed and nulled first, so only the new one stays
		// referenced.
		tab.hideLoginFailDialog();
		if (ConferenceRoomControl.getConferenceState() != ConferenceState.noConference) {
			if (canRetry) {
				tab.mLoginFail = new AlertDialog.Builder(tab.mContext).setCancelable(false).setTitle(R.string.login_conference_fail)
						.setIcon(R.drawable.ic_launcher).setMessage(errInfo)
						.setPositiveButton(R.string.relogin_conference, new RetryLoginListener(tab))
						.setNegativeButton(R.string.ok, null).show();
			} else {
				tab.mLoginFail = new AlertDialog.Builder(tab.mContext).setCancelable(false).setTitle(R.string.login_conference_fail)
						.setIcon(R.drawable.ic_launcher).setMessage(errInfo).setPositiveButton(R.string.ok, null)
						.setNegativeButton(R.string.exit_app, new ExitAppListener(tab)).show();
				ConferenceRoomControl.getInstance().destroyConference();
				InviteMemberManager.getInstance().reset();
				ConferenceParameter.getInstance().clear();
			}
			if (tab.mLoginFail != null) {
				tab.mLoginFail.show();
			}
			tab.updateShow();
			tab.hideProgressDialog();
			tab.cancelStartTimeout();
		}
	}

	/**
	 * The toast and the list refresh happen in any state. History and redial decisions are made
	 * only once the conference has begun.
	 */
	static void onAddInvites(ConferenceRoomTab tab, ArrayList list, String prompt, boolean needPrompt) {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.info("TabConfrenceRoom", "onAddInvites  (needPrompt = " + needPrompt + "  ConferenceRoomState =  " + state + ")");
		if (needPrompt) {
			tab.hideProgressDialog();
			ToastUtil.showToast(prompt, Toast.LENGTH_SHORT);
		}
		tab.updateMemberListShow();
		if (state == ConferenceState.conferenceBegan) {
			// Example: 3 invites added while 3 actors are counted means the added list covers
			// everyone, so the whole conference is recorded. With 5 actors only the 3 new ones are.
			if (tab.getActorCount() <= list.size()) {
				tab.mConferenceRoomControl.saveHistory();
			} else {
				tab.mConferenceRoomControl.redialMembers(list);
			}
		}
	}

	/**
	 * A null status or an unknown terminal does nothing. The current user's own terminal is named
	 * with the host string instead of its label. Only AOPEN and ACLOSE produce a toast, but any
	 * non-null status for a known member redraws its row.
	 */
	static void onAudioStatusChanged(ConferenceRoomTab tab, short terminalId, Conference.ConferenceStatus status) {
		AppLogger.debug("TabConfrenceRoom", "onAudioStatusChanged  (terminalID = " + terminalId + ")");
		if (status != null) {
			Conference.MediaInfo member = MemberModule.getInstance().getMember(terminalId);
			if (member != null) {
				String name = NameFormatter.getDisplayName(member.label, member.owner);
				ConferenceRoomControl.getInstance();
				if (ConferenceRoomControl.isCurrentUser(member)) {
					name = tab.mContext.getString(R.string.host);
				}
				if (status == Conference.ConferenceStatus.AOPEN) {
					ToastUtil.showToast(tab.mContext.getString(R.string.mic_opened, name), Toast.LENGTH_SHORT);
				} else if (status == Conference.ConferenceStatus.ACLOSE) {
					ToastUtil.showToast(tab.mContext.getString(R.string.mic_closed, name), Toast.LENGTH_SHORT);
				}
				tab.refreshItem(member);
			}
		}
	}

	/**
	 * Acts only while the conference login reports success. On success it closes a login failure
	 * dialog and shows the start dialog, which also arms the 60 second start timeout. On failure
	 * it only hides the progress dialog.
	 */
	static void onBeginConference(ConferenceRoomTab tab, boolean success) {
		if (ConferenceLoginModule.getInstance() != null
				&& ConferenceLoginModule.getInstance().getLoginState() == LoginStatus.LS_LOGIN_SUCCESS) {
			if (success) {
				tab.hideLoginFailDialog();
				tab.showProgressDialog(6);
				tab.updateCallControls();
				tab.updateTitleBar();
				tab.mAdapter.notifyDataSetChanged();
			} else {
				tab.hideProgressDialog();
			}
		}
	}

	/**
	 * Turns an adapter position into a child index of the visible rows. Example: position 7 with
	 * first visible position 5 gives child 2. For a row scrolled off screen, getChildAt returns
	 * null, and that null is passed to updateView.
	 */
	private void refreshItem(Object data) {
		int pos = mAdapter.getPosition(data);
		int first = mListView.getFirstVisiblePosition();
		pos -= first;
		View view = mListView.getChildAt(pos);
		mAdapter.updateView(view, data);
	}

	/**
	 * Shows the offline banner and disables the lock, the list and the add-member bar, or reverses
	 * all of this.
	 */
	private void setOfflineMode(boolean offline) {
		mOffline.setVisibility(offline ? View.VISIBLE : View.GONE);
		setViewEnabledRecursive(mLock, !offline);
		setViewEnabledRecursive(mListView, !offline);
		setViewEnabledRecursive(mView.findViewById(R.id.add_member_bar), !offline);
	}

	/**
	 * Synchronized with hideProgressDialog, so showing and hiding on this tab never interleave.
	 * Any system-dropped dialog is closed first, so the progress dialog is never shown over it.
	 */
	final synchronized void showProgressDialog(int type) {

		AppLogger.info("TabConfrenceRoom", "showProgressDialog (type = " + type + "  mProgressDialogType = " + mProgressDialogType + ")");

		hideSystemDroppedDialog();

		// Switching to type 6 from another type hides the dialog, and hiding nulls it, so type 6
		// starts from a newly built dialog unless the previous type was already 6.
		if (6 == type && mProgressDialogType != type) {
			hideProgressDialog();
		}
		mProgressDialogType = type;

		// A fresh dialog inflates the progress layout and keeps its message view in mProgressText.
		// It is made non-cancelable, so the back key cannot close it.
		if (mProgressDialog == null) {
			AppLogger.debug("TabConfrenceRoom", "mProgressDialog == null");
			mProgressDialog = new AlertDialog.Builder(mContext).create();

			LayoutInflater inflater = mProgressDialog.getLayoutInflater();
			View v = inflater.inflate(R.layout.progress_dialog_layout, null);
			mProgressDialog.setView(v);
			mProgressText = (TextView) v.findViewById(R.id.message);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIcon(R.drawable.ic_launcher);
		} else {
			
				// A reused dialog gets DialogHelper.allowClose before it is shown again, as every
				// other dismissal of it in this class does.
				DialogHelper.allowClose(mProgressDialog);
		}
		// An unknown type returns before show(). By then mProgressDialogType has already changed
		// and a dialog may already have been built.
		switch (type) {
		case 2:
			mProgressText.setText(R.string.conference_creating);
			break;
		case 6:
			mProgressDialog.setTitle(R.string.start_conference);
			String number = ConferenceRoomControl.getHostPhone();
			String text = mContext.getString(R.string.conference_begining, PhoneFormatter.format(number));
			mProgressText.setText(text);
			// Only type 6 adds a positive button, wired to mProgressCancelListener.
			mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.cancel_start_conference), mProgressCancelListener);

			// The timeout is re-armed on every type 6 call: a pending message 11 is removed and a
			// new one is posted 60,000 ms out.
			cancelStartTimeout();
			mHandler.sendEmptyMessageDelayed(11, 1000 * 60);
			break;
		case 5:
			mProgressText.setText(R.string.conference_logining);
			break;
		case 8:
			mProgressText.setText(R.string.host_changing);
			break;
		case 7:
			mProgressText.setText(R.string.conference_stoping);
			break;
		case 9:
			mProgressText.setText(R.string.adding_invites);
			break;
		default:
			return;
		}

		mProgressDialog.show();
		
		// getButton only returns the button after show(), so this lookup must stay after the show
		// call.
		if (type == 6) {
			Button stop = mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (stop != null) {
				stop.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * The progress dialog is closed first, and the dialog appears only while the login reports
	 * success. It is built once and reused with a new message. Example: 125 seconds gives minutes
	 * 2 and remainder 5, so both parts are formatted. 45 seconds gives only the seconds part. 120
	 * seconds gives the minutes part plus a seconds part of 0.
	 */
	static void showAutoEndDialog(ConferenceRoomTab tab, int seconds) {
		tab.hideProgressDialog();
		if (ConferenceLoginModule.getInstance() != null
				&& ConferenceLoginModule.getInstance().getLoginState() == LoginStatus.LS_LOGIN_SUCCESS) {
			if (tab.mAutoEnd == null) {
				tab.mAutoEnd = new AlertDialog.Builder(tab.mContext).setIcon(R.drawable.ic_launcher)
						.setTitle(R.string.conference_auto_end).setCancelable(false)
						.setPositiveButton(R.string.conference_end_now, new EndNowListener(tab))
						.setNeutralButton(R.string.cancel, new CancelAutoEndListener(tab)).create();
			}
			StringBuffer buffer = new StringBuffer();
			int minutes = seconds / 60;
			int remainder = seconds % 60;
			if (minutes > 0) {
				buffer.append(tab.mContext.getString(R.string.minute, minutes));
			}
			buffer.append(tab.mContext.getString(R.string.second, remainder));
			tab.mAutoEnd.setMessage(tab.mContext.getString(R.string.conference_auto_end_msg, buffer.toString()));
			tab.mAutoEnd.show();
		}
	}

	/**
	 * Any earlier dropped dialog is closed, then the kick-out dialog takes its place in
	 * mSystemDropped, so hideSystemDroppedDialog and showProgressDialog can close it later.
	 */
	static void onBeenKickout(ConferenceRoomTab tab, String reason) {
		AppLogger.debug("TabConfrenceRoom", "onBeenKickout (reason = " + reason + ")");
		tab.hideSystemDroppedDialog();
		tab.mSystemDropped = new AlertDialog.Builder(tab.mContext).setTitle(R.string.prompt).setIcon(R.drawable.ic_launcher).setMessage(reason)
				.setNegativeButton(R.string.ok, null).show();
		tab.updateShow();
	}

	/**
	 * The prompt decides whether the progress dialog closes. The list is refreshed either way.
	 */
	static void onRemoveInvite(ConferenceRoomTab tab, String prompt, boolean needPrompt) {
		AppLogger.info("TabConfrenceRoom", "onRemoveInvite  (needPrompt = " + needPrompt + ")");
		if (needPrompt) {
			tab.hideProgressDialog();
			ToastUtil.showToast(prompt, Toast.LENGTH_SHORT);
		}
		tab.updateMemberListShow();
	}

	/**
	 * Removes a pending message 11, and does nothing when none is pending.
	 */
	final void cancelStartTimeout() {
		mHandler.removeMessages(11);
	}

	/**
	 * Indexes 0, 2 and 3 open AddMemberActivity with the index as the "addIndex" extra and request
	 * code 0, which onActivityResult checks. Index 1 switches to the history tab instead. Any
	 * other index is ignored.
	 */
	static void onAddMemberItemSelected(ConferenceRoomTab tab, int index) {
		switch (index) {
		case 0:
		case 2:
		case 3: {
			Intent intent = new Intent(tab.mContext, AddMemberActivity.class);
			intent.putExtra("addIndex", index);
			tab.mView.startActivityForResult(intent, 0);
			break;
		}
		case 1:
			tab.mView.showTab(MainTab.tab_history.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * The retry button reconnects through ReconnectListener; cancel only closes the dialog.
	 */
	static void showRetryDialog(ConferenceRoomTab tab, String msg) {
		new AlertDialog.Builder(tab.mContext).setIcon(R.drawable.ic_launcher).setTitle(R.string.prompt).setMessage(msg)
				.setPositiveButton(R.string.retry, new ReconnectListener(tab)).setNegativeButton(R.string.cancel, null).show();
		tab.hideProgressDialog();
	}

	/**
	 * Outside the begun state a departure is ignored, just as an entry is in onMemberEntered.
	 */
	static void onMemberLeft(ConferenceRoomTab tab, String prompt, boolean needPrompt) {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.info("TabConfrenceRoom", "onMemberLeft  (needPrompt = " + needPrompt + "  ConferenceRoomState =  " + state + ")");
		if (state == ConferenceState.conferenceBegan) {
			if (needPrompt) {
				ToastUtil.showToast(prompt, Toast.LENGTH_SHORT);
				tab.hideProgressDialog();
			}
			tab.updateMemberListShow();
		}
	}

	/**
	 * Returns early when the view or MemberModule is missing. Otherwise the icon follows the room
	 * lock flag.
	 */
	final void updateLockButton() {
		if (mLock == null || MemberModule.getInstance() == null) {
			return;
		}

		if (MemberModule.getInstance().isRoomLocked()) {
			mLock.setImageResource(R.drawable.locked);
		} else {
			mLock.setImageResource(R.drawable.unlock);
		}
	}

	/**
	 * The selected row is redrawn before the counts and controls.
	 */
	static void onPSTNHostChanged(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "onPSTNHostChanged ");
		tab.updateSelectedItem();
		tab.updateMemberListShow();
	}

	final void refreshPstnHost() {
		mHostPhone.setText(PhoneFormatter.format(ConferenceRoomControl.getHostPhone()));
	}

	/**
	 * Dismisses the dialog but keeps the reference; onBeenKickout replaces it.
	 */
	final void hideSystemDroppedDialog() {
		AppLogger.debug("TabConfrenceRoom", "hideSystemDroppedDialog");

		if (mSystemDropped != null) {
			mSystemDropped.dismiss();
		}
	}

	/**
	 * Only the states between login and a begun conference are handled; with no host or no
	 * matching invitee it returns. The invitee's priority is read as the host's call state. States
	 * 1, 2 and 10 go through handleStartResult. State 0 during a reconnect begins the PSTN
	 * conference and clears the reconnecting flag, so the restart happens once.
	 */
	final void checkPendingCall() {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		if (state == ConferenceState.noConference || state == ConferenceState.notLogin ||
				state == ConferenceState.offLine || state == ConferenceState.conferenceBegan) {
			return;
		}

		Conference.CallStatus callee = PstnControl.getInstance().getPstnHost();
		if (callee == null) {
			return;
		}

		Conference.InviteeEntry invitee = InviteManager.getInstance().getInvitee(callee.code);
		if (invitee == null) {
			return;
		}

		switch (invitee.priority) {
		case 1:
		case 2:
		case 10:
			handleStartResult(invitee.priority);
			break;
		case 0:
			if (ConferenceParameter.getInstance().isReconnecting()) {
				PstnControl.getInstance().beginConference();
				ConferenceParameter.getInstance().setReconnecting(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * While reconnecting, the progress dialog is left open. Otherwise it is closed. In both cases
	 * the invite selection is reset and the screen redrawn before login listeners are notified.
	 */
	static void onLoginSuccess(ConferenceRoomTab tab) {
		boolean reconnecting = ConferenceParameter.getInstance().isReconnecting();
		StringBuffer buffer = new StringBuffer();
		buffer.append("onLoginSuccess  (confId = ").append(ConferenceParameter.getInstance().getMeetId());
		AppLogger.info("TabConfrenceRoom", buffer.toString());
		InviteMemberManager.getInstance().reset();
		tab.updateShow();
		tab.cancelStartTimeout();
		tab.hideSystemDroppedDialog();
		if (!reconnecting) {
			tab.hideProgressDialog();
		}
		LoginNotifier.notifyLoginSuccess();
	}

	/**
	 * Nulls the field after dismissal, so onLoginFail builds a new dialog each time.
	 */
	final void hideLoginFailDialog() {

		AppLogger.debug("TabConfrenceRoom", "hideLoginFailDialog");

		if (mLoginFail != null) {
			mLoginFail.dismiss();
			mLoginFail = null;
		}
		System.gc();
	}

	/**
	 * The toast reflects the lock flag as it is now, and updateLockButton brings the icon in line
	 * with it.
	 */
	static void onRoomStateChanged(ConferenceRoomTab tab) {
		if (MemberModule.getInstance().isRoomLocked()) {
			ToastUtil.showToast(R.string.confroom_locked, Toast.LENGTH_SHORT);
		} else {
			ToastUtil.showToast(R.string.confroom_unlocked, Toast.LENGTH_SHORT);
		}
		tab.updateLockButton();
	}

	/**
	 * Routes the start button by state. noConference creates a conference on the host phone.
	 * conferenceUnbegan begins the PSTN call. offLine marks a reconnect and logs in again. Any
	 * other state does nothing.
	 */
	final void startConference() {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		// Example: SIM state 1 skips this check. Any other SIM state with an actor count of 0 or
		// less shows no_invitee_prompt and stops.
		if (UiTool.getSimState(mContext) != 1 && getActorCount() <= 0) {
			ToastUtil.showToast(R.string.no_invitee_prompt, Toast.LENGTH_LONG);
			return;
		}

		AppLogger.debug("TabConfrenceRoom", "startConference    currentState(" + state + ")");

		if (state == ConferenceState.noConference) {
			AppLogger.debug("TabConfrenceRoom", "launchConference");
			String callee = ConferenceRoomControl.getHostPhone();
			// With no host number, the user is told and the local host is checked again; no
			// request is sent.
			if (StringUtil.isEmpty(callee)) {
				ToastUtil.showToast(R.string.err_null_host, Toast.LENGTH_SHORT);
				DefaultHostHelper.getInstance().checkLocalPSTNHost(mContext);
			} else {
				AppLogger.debug("TabConfrenceRoom", "createConference   (hostPhone = " + callee + ")");
				CreateConferenceRequest request = new CreateConferenceRequest();
				boolean ret = request.createConference(callee, new ConferenceCreateCallback(this));
				// The creating dialog appears only if the request was sent. The result then
				// arrives through ConferenceCreateCallback.
				if (ret) {
					showProgressDialog(2);
				}
			}
		} else if (state == ConferenceState.conferenceUnbegan) {
			PstnControl.getInstance().beginConference();
		} else if (state == ConferenceState.offLine) {
			ConferenceParameter.getInstance().setReconnecting(true);
			joinConference();
		}
	}

	/**
	 * The history is saved only when there are actors. Which toast appears, if any, depends on the
	 * auto-join setting.
	 */
	static void onConferenceBegan(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "onConferenceBegan  member(" + tab.getActorCount() + ")");
		tab.hideProgressDialog();
		boolean showPrompt = UiTool.isAutoJoinEnabled(tab.mContext);
		if (tab.getActorCount() > 0) {
			tab.mConferenceRoomControl.saveHistory();
			if (showPrompt) {
				ToastUtil.showToast(R.string.conference_began_callall, Toast.LENGTH_LONG);
			}
		} else if (showPrompt) {
			ToastUtil.showToast(R.string.conference_began, Toast.LENGTH_LONG);
		}
		tab.updateCallControls();
		tab.updateTitleBar();
		tab.cancelStartTimeout();
	}

	/**
	 * Order matters: the title bar and list run first, so updateSelectedItem redraws the selected
	 * row last.
	 */
	final void updateShow() {
		AppLogger.debug("TabConfrenceRoom", "updateShow");
		updateTitleBar();
		updateMemberListShow();
		updateCallControls();
		updateSelectedItem();
	}

	static void onAutoEndCancelled(ConferenceRoomTab tab) {
		AppLogger.info("TabConfrenceRoom", "autoEndCancelled");
		tab.hideAutoEndDialog();
	}

	/**
	 * The speaker toggle is shown only while the PSTN conference has begun and the phone is
	 * off-hook. The toggle is checked when the speakerphone is off, and onViewClick relies on this
	 * inverted meaning.
	 */
	final void updateCallControls() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		int status = tm.getCallState();

		boolean conferenceBegan = PstnControl.getInstance() != null && PstnControl.getInstance().isBegan();
		// Off-hook counts if either the telephony service or PhoneStateHelper reports it.
		boolean online = status == TelephonyManager.CALL_STATE_OFFHOOK || PhoneStateHelper.getInstance().isOffHook();

		if (conferenceBegan && online) {
			mToggleSpeaker.setVisibility(View.VISIBLE);
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mToggleSpeaker.setChecked(!audioManager.isSpeakerphoneOn());
		} else {
			mToggleSpeaker.setVisibility(View.GONE);
		}

		ConferenceState state = ConferenceRoomControl.getConferenceState();
		// Offline mode is cleared first, so only the offLine branch can turn it back on.
		setOfflineMode(false);

		AppLogger.debug("TabConfrenceRoom", "conferenceBegan:" + conferenceBegan + "   offhook:" + online + "    state : " + state + "   isSelfPSTNHost: "
				+ PhoneStateHelper.getInstance().isSelfPstnHost());

		if (state == ConferenceState.offLine) {

			setOfflineMode(true);
			mStartButton.setEnabled(false);
			// Offline, ending stays possible only when this phone is the PSTN host and its call is
			// up.
			if (conferenceBegan && online && PhoneStateHelper.getInstance().isSelfPstnHost()) {
				mEndButton.setEnabled(true);
			} else {
				mEndButton.setEnabled(false);
			}
		} else {

			// Both buttons are enabled and hidden first, then at most one is shown for the state.
			// States not listed show neither.
			mStartButton.setEnabled(true);
			mEndButton.setEnabled(true);

			mStartButton.setVisibility(View.GONE);
			mEndButton.setVisibility(View.GONE);

			if (state == ConferenceState.noConference || state == ConferenceState.conferenceUnbegan
					|| state == ConferenceState.notLogin) {
				mStartButton.setVisibility(View.VISIBLE);
			} else if (state == ConferenceState.conferenceBegan || state == ConferenceState.conferenceBegining) {
				mEndButton.setVisibility(View.VISIBLE);
			}

			// May disable start again when the list has no actors.
			updateStartButtonState();

		}

	}

	/**
	 * Skipped while offline, before login, or in an unbegun conference without a PSTN host.
	 * Otherwise the members are refreshed from the control, and the count text, the start button
	 * and the call controls are updated.
	 */
	final void updateMemberListShow() {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		if (state == ConferenceState.offLine || state == ConferenceState.notLogin || (state == ConferenceState.conferenceUnbegan && PstnControl.getInstance().getPstnHost() == null)) {
			return;
		}

		AppLogger.debug("TabConfrenceRoom", "updateMemberListShow");
		mConferenceRoomControl.refreshMembersList();
		mAdapter.notifyDataSetChanged();

		// Set Title Count Display
		int count = mListView.getCount();
		// The state is read again after refreshMembersList.
		ConferenceState countState = ConferenceRoomControl.getConferenceState();
		AppLogger.debug("TabConfrenceRoom", "updateMemberCount (state = " + countState + "    count = " + count + ")");

		// Example: before the conference, 4 rows give member_count(4). With the conference
		// running, 2 active members out of 4 rows give inviter_count(2, 4). Any other state leaves
		// the text unchanged.
		if (countState == ConferenceState.noConference || countState == ConferenceState.conferenceUnbegan) {
			mInfo.setText(mContext.getResources().getString(R.string.member_count, count));
		} else if (countState == ConferenceState.conferenceBegan || countState == ConferenceState.conferenceBegining) {
			int active = mConferenceRoomControl.getActiveMemberCount();
			mInfo.setText(mContext.getResources().getString(R.string.inviter_count, active, count));
		}
		updateStartButtonState();
		updateCallControls();
	}

	/**
	 * Drops the conference and the invite selection before redrawing, so the screen is already
	 * reset when the error dialog appears.
	 */
	static void onConferenceError(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "onConferenceError");
		tab.mConferenceRoomControl.destroyConference();
		InviteMemberManager.getInstance().reset();
		tab.updateShow();
		new AlertDialog.Builder(tab.mContext).setIcon(R.drawable.ic_launcher).setTitle(R.string.prompt)
				.setMessage(R.string.err_conference).setPositiveButton(R.string.ok, null).show();
	}

	/**
	 * The control bar and the lock appear only once the conference has begun. Offline, the lock
	 * keeps whatever visibility it had.
	 */
	final void updateTitleBar() {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.debug("TabConfrenceRoom", "updateTitleBar  (state  = " + state + ")");
		mView.findViewById(R.id.conference_control).setVisibility(state == ConferenceState.conferenceBegan ? View.VISIBLE : View.GONE);
		if (state == ConferenceState.conferenceBegan) {
			mLock.setVisibility(View.VISIBLE);
			updateLockButton();
		} else if (state != ConferenceState.offLine) {
			mLock.setVisibility(View.GONE);
		}
		updateStartButtonState();
	}

	/**
	 * Chooses the data of the row to highlight. Before login or with no conference it is the
	 * selected member. In the conference states it is the PSTN host's invitee, or, once begun, the
	 * member with the host's contact id. Any other state maps the selected member to its invitee.
	 * When nothing matches, null is passed on to refreshItem.
	 */
	final void updateSelectedItem() {
		Object data = null;

		ConferenceRoomControl logic = ConferenceRoomControl.getInstance();
		ConferenceState state = ConferenceRoomControl.getConferenceState();

		if (state == ConferenceState.noConference || state == ConferenceState.notLogin) {
			Conference.Invitee invitee = InviteMemberManager.getInstance().getSelectedMember();
			if (invitee != null) {
				data = invitee;
			}

		} else if (state == ConferenceState.conferenceUnbegan || state == ConferenceState.conferenceBegan || state == ConferenceState.conferenceBegining) {
			Conference.CallStatus callee = PstnControl.getInstance().getPstnHost();
			if (callee != null) {
				data = InviteManager.getInstance().getInvitee(callee.code);
				if (data == null && state == ConferenceState.conferenceBegan) {
					data = MemberModule.getInstance().getMemberByContactId(callee.code);
				}
			}
		} else {
			Conference.Invitee invitee = InviteMemberManager.getInstance().getSelectedMember();
			if (invitee != null) {
				data = InviteManager.getInstance().getInvitee(invitee.inviteId);
			}
		}
		refreshItem(data);
	}

	/**
	 * checkPendingCall runs first, so a host call already under way brings back the start dialog
	 * before the list is redrawn.
	 */
	static void onGetInviteMembers(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "onGetInviteMembers");
		tab.checkPendingCall();
		tab.updateSelectedItem();
		tab.updateMemberListShow();
	}

	/**
	 * The dialog is nulled after dismissal, so the next showProgressDialog builds it again.
	 * Exceptions from dismissal are ignored, so callers never see them.
	 */
	final synchronized void hideProgressDialog() {

		AppLogger.debug("TabConfrenceRoom", "hideProgressDialog");

		if (mProgressDialog != null) {
			
			try {
				DialogHelper.allowClose(mProgressDialog);
				mProgressDialog.dismiss();
				mProgressDialog = null;
			} catch (Exception e) {
			}
			System.gc();
		}
	}

	/**
	 * Stale dropped and login failure dialogs are closed before a new login starts.
	 */
	final void joinConference() {
		AppLogger.debug("TabConfrenceRoom", "joinConference");

		hideSystemDroppedDialog();
		hideLoginFailDialog();

		ConferenceRoomControl.startLogin();
	}

	/**
	 * One row of the list is left out of the count. Example: 4 rows give 3 actors, and an empty
	 * list gives -1.
	 */
	final int getActorCount() {
		int actorCount = mListView.getCount() - 1;
		return actorCount;
	}

	/**
	 * Does nothing offline or when either AppConfig flag is off. Before the conference begins,
	 * start is enabled only with at least one actor. When it is disabled, the hint is shown and
	 * the add-member bar is marked selected.
	 */
	private void updateStartButtonState() {
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		if (state == ConferenceState.offLine || !AppConfig.showCompanyInfo || !AppConfig.hasHomepage) {
			return;
		}

		boolean startConferenceEnabled;
		if (state == ConferenceState.noConference || state == ConferenceState.conferenceUnbegan || state == ConferenceState.notLogin) {
			startConferenceEnabled = getActorCount() > 0;
		} else {
			startConferenceEnabled = true;
		}

		if (startConferenceEnabled) {
			mStartButton.setEnabled(true);
			mPropagrada.setVisibility(View.GONE);
			mAddMember.setSelected(false);
		} else {
			mStartButton.setEnabled(false);
			mPropagrada.setVisibility(View.VISIBLE);
			mAddMember.setSelected(true);
		}

	}

	/**
	 * The dialog object is kept for reuse by showAutoEndDialog.
	 */
	final void hideAutoEndDialog() {
		if (mAutoEnd != null) {
			DialogHelper.allowClose(mAutoEnd);
			mAutoEnd.dismiss();
		}
	}

	/**
	 * Both are built lazily and reused: mAutoEnd by showAutoEndDialog, mPrevent by
	 * showHaveConferenceDialog.
	 */
	AlertDialog mAutoEnd;
	AlertDialog mPrevent;

	/**
	 * Built once and shown again on later calls. Because it is not cancelable, it closes only
	 * through its join or stop button, or through onConferenceEnded.
	 */
	static void showHaveConferenceDialog(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "showHaveConferenceDialog");
		if (tab.mPrevent == null) {
			tab.mPrevent = new AlertDialog.Builder(tab.mContext).setIcon(R.drawable.ic_launcher).setCancelable(false)
					.setTitle(R.string.prompt).setMessage(R.string.had_conference_prompt)
					.setPositiveButton(R.string.join_conference, new JoinConferenceListener(tab))
					.setNegativeButton(R.string.stop_conference, new StopConferenceListener(tab)).create();
		}
		tab.mPrevent.show();
	}

	/**
	 * Re-arms message 12 for 60 seconds out; a repeated stop replaces the earlier one instead of
	 * stacking.
	 */
	static void onStopConference(ConferenceRoomTab tab) {
		AppLogger.debug("TabConfrenceRoom", "onStopConference");
		tab.mHandler.removeMessages(12);
		tab.mHandler.sendEmptyMessageDelayed(12, 60000L);
	}

	/**
	 * Once the conference parameters are ready and no conference is joined, it logs in again if
	 * auto-join is enabled. Otherwise an empty selection is reset. The local host is checked
	 * before every redraw.
	 */
	public final void onResume() {
		AppLogger.info("TabConfrenceRoom", "onResume");

		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.debug("TabConfrenceRoom", "checkConference  (state = " + state + ")");

		if (ConferenceParameter.getInstance().isReady() && (state == ConferenceState.noConference || state == ConferenceState.offLine || state == ConferenceState.notLogin)) {
			if (UiTool.isAutoJoinEnabled(mContext)) {
				joinConference();
			}
		} else if (!InviteMemberManager.getInstance().hasSelectedMember()) {
			InviteMemberManager.getInstance().reset();
		}

		DefaultHostHelper.getInstance().checkLocalPSTNHost(mContext);

		updateShow();
	}

	/**
	 * Request code 0 is the one used to start AddMemberActivity. The progress dialog appears only
	 * when addMembers reports that it started.
	 */
	public final void onActivityResult(int request, int result) {
		if (request == 0 && result == Activity.RESULT_OK && mConferenceRoomControl.addMembers()) {
			showProgressDialog(9);
		}
	}

	/**
	 * Pairs with the registerReceiver call in the constructor; unregistering a receiver that is
	 * not registered throws, so this must run once.
	 */
	public final void onDestroy() {
		AppLogger.debug("TabConfrenceRoom", "onDestroy");

		mContext.unregisterReceiver(mServiceReceiver);
	}

	public final void onViewClick(View view) {

		switch (view.getId()) {
		case R.id.host_phone:
			// The host number shown now is passed as the dialog's current value.
			String phone = mHostPhone.getText().toString();
			DefaultHostHelper.getInstance().showChangeHostDialog(mContext, phone);
			break;
		case R.id.lock_button:
			if (mLock == null || MemberModule.getInstance() == null) {
				return;
			}
			// Asks for the opposite of the current lock state; the icon changes later through
			// updateLockButton, not here.
			MemberModule.getInstance().lockRoom(!MemberModule.getInstance().isRoomLocked());
			break;
		case R.id.join_conference:
			joinConference();
			break;
		case R.id.add_member_bar: {
			// The item order matches the indexes handled in onAddMemberItemSelected.
			String[] items = { mContext.getString(R.string.add_member_local), mContext.getString(R.string.add_member_history), mContext.getString(R.string.add_member_recent), mContext.getString(R.string.add_member_hand) };
			new AlertDialog.Builder(mContext).setTitle(R.string.add_member).setIcon(R.drawable.ic_launcher).setItems(items, new DialogItemListener(this)).setNegativeButton(R.string.cancel, null)
					.show();
			break;
		}
		case R.id.conference_control: {
			AppLogger.debug("TabConfrenceRoom", "showConferenceControl");

			// The second entry names the action that flips the current lock state.
			String[] items = new String[2];
			items[0] = mContext.getString(R.string.close_all_mic);
			if (MemberModule.getInstance().isRoomLocked()) {
				items[1] = mContext.getString(R.string.conference_unlock);
			} else {
				items[1] = mContext.getString(R.string.conference_lock);
			}
			new AlertDialog.Builder(mContext).setIcon(R.drawable.ic_launcher).setTitle(R.string.conference_control).setItems(items, new OptionSelectListener(this)).setNegativeButton(R.string.cancel, null)
					.create().show();
			break;

		}
		case R.id.btn_start_conference:
			startConference();
			break;
		case R.id.btn_stop_conference:
		{	
			// A pending host change is cleared before the end confirmation is shown.
			DefaultHostHelper.getInstance().resetChangingHost();
			new AlertDialog.Builder(mContext).setIcon(R.drawable.ic_launcher).setTitle(R.string.prompt).setMessage(R.string.confirm_end_conference).setPositiveButton(R.string.ok, new EndConferenceConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
			break;
		}
		case R.id.btn_speaker:
		{
			ToggleButton toggle = mToggleSpeaker;
			Context context = toggle.getContext();
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// A click has already flipped the toggle, so checked means "speaker off" is wanted.
			// Action is taken only when the new toggle value equals the current speaker state.
			// Example: speaker on, toggle goes from unchecked to checked, open is true, so the
			// speaker is switched off. If it stays on, the toggle is unchecked back and the
			// failure toast is shown.
			boolean open = toggle.isChecked();
			if( open == audioManager.isSpeakerphoneOn()){
				boolean isOpened = true;
				int msg;
				if (open) {
					audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					audioManager.setSpeakerphoneOn(false);
					isOpened = !audioManager.isSpeakerphoneOn();
					msg = isOpened ? R.string.close_speaker_success : R.string.close_speaker_fail;
					if (!isOpened) {
						toggle.setChecked(false);
					}
				} else {
					audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					audioManager.setSpeakerphoneOn(true);
					isOpened = audioManager.isSpeakerphoneOn();
					msg = isOpened ? R.string.open_speaker_success : R.string.open_speaker_fail;

					if (!isOpened) {
						toggle.setChecked(true);
					}
				}

				ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
				
			}
		}
			break;

		}

	}
}
