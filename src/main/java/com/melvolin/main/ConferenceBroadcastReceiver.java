/*
 * Translates conference-related broadcast actions into calls on one ConferenceRoomTab, unpacking
 * each intent's extras and passing them to the tab's static handlers or instance methods. Actions
 * are matched by exact string in a single if/else chain, so at most one branch runs per intent,
 * and an unmatched action is only logged. Many failure actions share one final path that just
 * toasts the errInfo extra. Missing extras take defaults: needPrompt becomes true, contactId
 * becomes -1 or 0 depending on the action, and canRetry, success and isDelay become false.
 */
package com.melvolin.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvolin.core.DropReason;
import com.melvolin.model.ToastUtil;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import java.util.ArrayList;

final class ConferenceBroadcastReceiver
  extends BroadcastReceiver
{
  /**
   * Tab whose UI every branch updates; it is set once in the constructor.
   */
  final ConferenceRoomTab tab;
  
  ConferenceBroadcastReceiver(ConferenceRoomTab tab)
  {
    this.tab = tab;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String str = intent.getAction();
    AppLogger.info("TabConfrenceRoom", "onReceive  (action = " + str + ")");
    // Both this LocalContacts action and the PSTNControl host action further down reach
    // onPSTNHostChanged, but only the PSTNControl one first refreshes the host and checks for a
    // pending call.
    if ("LocalContacts.ACTION_PSTNHOST_CHANGED".equals(str))
    {
      ConferenceRoomTab.onPSTNHostChanged(this.tab);
    }
    else if ("ConferenceLogin.ACTION_LOGIN_FAIL".equals(str))
    {
      String errInfo = intent.getStringExtra("errInfo");
      boolean canRetry = intent.getBooleanExtra("canRetry", false);
      ConferenceRoomTab.onLoginFail(this.tab, errInfo, canRetry);
    }
    else if ("ConferenceLogin.ACTION_START_LOGIN".equals(str))
    {
      // A pending call is checked before the progress dialog opens; this branch passes 5 to
      // showProgressDialog, while the stopping-conference branch passes 7.
      this.tab.checkPendingCall();
      this.tab.showProgressDialog(5);
    }
    else if ("ConferenceLogin.ACTION_LOGIN_SUCCESS".equals(str))
    {
      ConferenceRoomTab.onLoginSuccess(this.tab);
    }
    else if ("MemberList.ACTION_ROOMSTATE_CHANGED".equals(str))
    {
      ConferenceRoomTab.onRoomStateChanged(this.tab);
    }
    else if (("InviteList.ACTION_ADDINVITE_SUCCESS".equals(str)) || ("LocalContacts.ADD_MEMBERS_SUCCESS".equals(str)))
    {
      boolean needPrompt = intent.getBooleanExtra("needPrompt", true);
      ArrayList<Integer> contactIds = intent.getIntegerArrayListExtra("contactIds");
      String info = intent.getStringExtra("info");
      ConferenceRoomTab.onAddInvites(this.tab, contactIds, info, needPrompt);
    }
    else if (("InviteList.ACTION_REMOVEINVITEE_SUCCESS".equals(str)) || ("LocalContacts.REMOVE_MEMBERS_SUCCESS".equals(str)))
    {
      boolean needPrompt = intent.getBooleanExtra("needPrompt", true);
      String info = intent.getStringExtra("info");
      ConferenceRoomTab.onRemoveInvite(this.tab, info, needPrompt);
    }
    else if ("MemberList.ACTION_MEMBER_ENTERED".equals(str))
    {
      boolean needPrompt = intent.getBooleanExtra("needPrompt", true);
      // A missing contactId arrives here as -1, whereas the invite-state branch below defaults it
      // to 0.
      int contactId = intent.getIntExtra("contactId", -1);
      String info = intent.getStringExtra("info");
      ConferenceRoomTab.onMemberEntered(this.tab, contactId, info, needPrompt);
    }
    else if ("MemberList.ACTION_MEMBER_LEFT".equals(str))
    {
      boolean needPrompt = intent.getBooleanExtra("needPrompt", true);
      String info = intent.getStringExtra("info");
      ConferenceRoomTab.onMemberLeft(this.tab, info, needPrompt);
    }
    else if ("PSTNControl.ACTION_CONFERENCE_BEGAN".equals(str))
    {
      ConferenceRoomTab.onConferenceBegan(this.tab);
    }
    else if ("InviteList.ACTION_STATE_CHANGED".equals(str))
    {
      Conference.InviteType.values();
      intent.getIntExtra("tyoe", 0);
      int contactId = intent.getIntExtra("contactId", 0);
      int newState = intent.getIntExtra("newState", 0);
      boolean isDelay = intent.getBooleanExtra("isDelay", false);
      // isDelay is false when the extra is absent.
      ConferenceRoomTab.onInviteStateChanged(this.tab, contactId, newState, isDelay);
    }
    else if ("AudioControl.ACTION_AUDIOSTATUS_CHANGED".equals(str))
    {
      short termId = intent.getShortExtra("termId", (short)0);
      // Enum.valueOf throws if the status extra is null or not the exact name of a
      // ConferenceStatus constant, so senders must put an enum name here.
      Conference.ConferenceStatus status = Conference.ConferenceStatus.valueOf(intent.getStringExtra("status"));
      ConferenceRoomTab.onAudioStatusChanged(this.tab, termId, status);
    }
    else if ("ConferenceLogin.ACTION_CONFERENCE_ENDED".equals(str))
    {
      String reason = intent.getStringExtra("reason");
      ConferenceRoomTab.onConferenceEnded(this.tab, reason);
    }
    else if ("ConferenceLogin.ACTION_AUTOEND_CONFIRM".equals(str))
    {
      int seconds = intent.getIntExtra("countDownSeconds", 0);
      ConferenceRoomTab.showAutoEndDialog(this.tab, seconds);
    }
    else if ("ConferenceLogin.ACTION_AUTOEND_CANCELED".equals(str))
    {
      ConferenceRoomTab.onAutoEndCancelled(this.tab);
    }
    else if ("PSTNControl.ACTION_PSTNHOST_CHANGED".equals(str))
    {
      // The host is refreshed before the pending-call check and the redraw, so both of these work
      // from the new host.
      this.tab.refreshPstnHost();
      this.tab.checkPendingCall();
      ConferenceRoomTab.onPSTNHostChanged(this.tab);
    }
    else if ("ConferenceLogin.ACTION_BEEN_KICKOUT".equals(str))
    {
      String reason = intent.getStringExtra("reason");
      ConferenceRoomTab.onBeenKickout(this.tab, reason);
    }
    else if ("ConferenceLogin.ACTION_SYSTEM_DROPPED".equals(str))
    {
      String reason = intent.getStringExtra("reason");
      // As with the audio status, reason must be the exact name of a DropReason constant, or
      // valueOf throws.
      ConferenceRoomTab.onSystemDropped(this.tab, DropReason.valueOf(reason));
    }
    else if ("ICEExceptionHandler.ACTION_CONFERENCE_EXCEPTION".equals(str))
    {
      ConferenceRoomTab.onConferenceError(this.tab);
    }
    else if ("PSTNControl.ACTION_BEGIN_CONFERENCE".equals(str))
    {
      boolean success = intent.getBooleanExtra("success", false);
      ConferenceRoomTab.onBeginConference(this.tab, success);
    }
    else if ("PSTNControl.ACTION_BEGIN_CONFERENCE_FAIL".equals(str))
    {
      String errInfo = intent.getStringExtra("errInfo");
      // The error is shown and then the progress dialog is closed; the end-conference failure
      // branch below does the same two steps in the opposite order.
      ToastUtil.showToast(errInfo, 0);
      this.tab.hideProgressDialog();
    }
    else if ("ConferenceLogin.ACTION_END_CONFERENCE_FAIL".equals(str))
    {
      this.tab.hideProgressDialog();
      String errInfo = intent.getStringExtra("errInfo");
      ToastUtil.showToast(errInfo, 0);
    }
    else if ("ConferenceLogin.ACTION_STOPING_CONFERENCE".equals(str))
    {
      this.tab.showProgressDialog(7);
    }
    else if ("InviteList.ACTION_GETMEMBERS_SUCCESS".equals(str))
    {
      ConferenceRoomTab.onGetInviteMembers(this.tab);
    }
    else if ("InviteList.ACTION_ADDINVITE_FAIL".equals(str))
    {
      // When needPrompt is false the failure produces no toast and the progress dialog stays open.
      if (intent.getBooleanExtra("needPrompt", true))
      {
        String errInfo = intent.getStringExtra("errInfo");
        ToastUtil.showToast(errInfo, 0);
        this.tab.hideProgressDialog();
      }
    }
    else if ("AudioControl.ACTION_ALLMIC_CLOSED".equals(str))
    {
      ToastUtil.showToast(R.string.close_all_mic_success, 0);
      // The member list is redrawn so the closed microphones appear in it.
      this.tab.mAdapter.notifyDataSetChanged();
    }
    else if ("InviteList.ACTION_CALLINVITE_SUCCESS".equals(str))
    {
      this.tab.mAdapter.notifyDataSetChanged();
    }
    else if ("InviteList.ACTION_REMOVEINVITEE_FAIL".equals(str))
    {
      String errInfo = intent.getStringExtra("errInfo");
      ToastUtil.showToast(errInfo, 0);
      // After a failed removal the member list is redrawn, just as it is when a removal begins
      // (next branch).
      this.tab.updateMemberListShow();
    }
    else if ("InviteList.ACTION_BEGIN_REMOVE_INVITEE".equals(str))
    {
      this.tab.updateMemberListShow();
    }
    else if (("InviteList.ACTION_CALLINVITE_FAIL".equals(str))
        || ("InviteList.ACTION_CANCELCALL_FAIL".equals(str))
        || ("InviteList.ACTION_GETMEMBERS_FAIL".equals(str))
        || ("PSTNControl.ACTION_CHANGE_PSTNHOST_FAIL".equals(str))
        || ("MemberList.ACTION_CHANGE_NICKNAME_FAIL".equals(str))
        || ("MemberList.ACTION_CHANGE_OPTION_FAIL".equals(str))
        || ("AudioControl.ACTION_CLOSEMIC_FAIL".equals(str))
        || ("AudioControl.ACTION_OPENMIC_FAIL".equals(str))
        || ("AudioControl.ACTION_CLOSEALLMIC_FAIL".equals(str))
        || ("ConferenceLogin.ACTION_CANCEL_AUTOEND_FAIL".equals(str))
        || ("MemberList.ACTION_LOCKROOM_FAIL".equals(str))
        || ("PSTNControl.ACTION_GET_PSTNHOST_FAIL".equals(str)))
    {
      // Shared handler for failures whose only UI effect is a toast; the progress dialog is left
      // as it is.
      String errInfo = intent.getStringExtra("errInfo");
      ToastUtil.showToast(errInfo, 0);
    }
  }
}
