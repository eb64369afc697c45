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
  final ConferenceRoomTab tab;
  
  ConferenceBroadcastReceiver(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    AppLogger.info("TabConfrenceRoom", "onReceive  (action = " + str + ")");
    if ("LocalContacts.ACTION_PSTNHOST_CHANGED".equals(str))
    {
      ConferenceRoomTab.onPSTNHostChanged(this.tab);
    }
    else if ("ConferenceLogin.ACTION_LOGIN_FAIL".equals(str))
    {
      String str9 = paramIntent.getStringExtra("errInfo");
      boolean bool3 = paramIntent.getBooleanExtra("canRetry", false);
      ConferenceRoomTab.onLoginFail(this.tab, str9, bool3);
    }
    else if ("ConferenceLogin.ACTION_START_LOGIN".equals(str))
    {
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
      boolean bool2 = paramIntent.getBooleanExtra("needPrompt", true);
      ArrayList<Integer> localArrayList = paramIntent.getIntegerArrayListExtra("contactIds");
      String str8 = paramIntent.getStringExtra("info");
      ConferenceRoomTab.onAddInvites(this.tab, localArrayList, str8, bool2);
    }
    else if (("InviteList.ACTION_REMOVEINVITEE_SUCCESS".equals(str)) || ("LocalContacts.REMOVE_MEMBERS_SUCCESS".equals(str)))
    {
      boolean bool1 = paramIntent.getBooleanExtra("needPrompt", true);
      String str7 = paramIntent.getStringExtra("info");
      ConferenceRoomTab.onRemoveInvite(this.tab, str7, bool1);
    }
    else if ("MemberList.ACTION_MEMBER_ENTERED".equals(str))
    {
      boolean bool2 = paramIntent.getBooleanExtra("needPrompt", true);
      int i2 = paramIntent.getIntExtra("contactId", -1);
      String str6 = paramIntent.getStringExtra("info");
      ConferenceRoomTab.onMemberEntered(this.tab, i2, str6, bool2);
    }
    else if ("MemberList.ACTION_MEMBER_LEFT".equals(str))
    {
      boolean bool2 = paramIntent.getBooleanExtra("needPrompt", true);
      String str5 = paramIntent.getStringExtra("info");
      ConferenceRoomTab.onMemberLeft(this.tab, str5, bool2);
    }
    else if ("PSTNControl.ACTION_CONFERENCE_BEGAN".equals(str))
    {
      ConferenceRoomTab.onConferenceBegan(this.tab);
    }
    else if ("InviteList.ACTION_STATE_CHANGED".equals(str))
    {
      Conference.InviteType.values();
      paramIntent.getIntExtra("tyoe", 0);
      int i1 = paramIntent.getIntExtra("contactId", 0);
      int m = paramIntent.getIntExtra("newState", 0);
      boolean bool2 = paramIntent.getBooleanExtra("isDelay", false);
      ConferenceRoomTab.onInviteStateChanged(this.tab, i1, m, bool2);
    }
    else if ("AudioControl.ACTION_AUDIOSTATUS_CHANGED".equals(str))
    {
      short word0 = paramIntent.getShortExtra("termId", (short)0);
      Conference.ConferenceStatus localConferenceStatus = Conference.ConferenceStatus.valueOf(paramIntent.getStringExtra("status"));
      ConferenceRoomTab.onAudioStatusChanged(this.tab, word0, localConferenceStatus);
    }
    else if ("ConferenceLogin.ACTION_CONFERENCE_ENDED".equals(str))
    {
      String str4 = paramIntent.getStringExtra("reason");
      ConferenceRoomTab.onConferenceEnded(this.tab, str4);
    }
    else if ("ConferenceLogin.ACTION_AUTOEND_CONFIRM".equals(str))
    {
      int k = paramIntent.getIntExtra("countDownSeconds", 0);
      ConferenceRoomTab.showAutoEndDialog(this.tab, k);
    }
    else if ("ConferenceLogin.ACTION_AUTOEND_CANCELED".equals(str))
    {
      ConferenceRoomTab.onAutoEndCancelled(this.tab);
    }
    else if ("PSTNControl.ACTION_PSTNHOST_CHANGED".equals(str))
    {
      this.tab.refreshPstnHost();
      this.tab.checkPendingCall();
      ConferenceRoomTab.onPSTNHostChanged(this.tab);
    }
    else if ("ConferenceLogin.ACTION_BEEN_KICKOUT".equals(str))
    {
      String str3 = paramIntent.getStringExtra("reason");
      ConferenceRoomTab.onBeenKickout(this.tab, str3);
    }
    else if ("ConferenceLogin.ACTION_SYSTEM_DROPPED".equals(str))
    {
      String str2 = paramIntent.getStringExtra("reason");
      ConferenceRoomTab.onSystemDropped(this.tab, DropReason.valueOf(str2));
    }
    else if ("ICEExceptionHandler.ACTION_CONFERENCE_EXCEPTION".equals(str))
    {
      ConferenceRoomTab.onConferenceError(this.tab);
    }
    else if ("PSTNControl.ACTION_BEGIN_CONFERENCE".equals(str))
    {
      boolean bool1 = paramIntent.getBooleanExtra("success", false);
      ConferenceRoomTab.onBeginConference(this.tab, bool1);
    }
    else if ("PSTNControl.ACTION_BEGIN_CONFERENCE_FAIL".equals(str))
    {
      String str1 = paramIntent.getStringExtra("errInfo");
      ToastUtil.showToast(str1, 0);
      this.tab.hideProgressDialog();
    }
    else if ("ConferenceLogin.ACTION_END_CONFERENCE_FAIL".equals(str))
    {
      this.tab.hideProgressDialog();
      String str11 = paramIntent.getStringExtra("errInfo");
      ToastUtil.showToast(str11, 0);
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
      if (paramIntent.getBooleanExtra("needPrompt", true))
      {
        String str14 = paramIntent.getStringExtra("errInfo");
        ToastUtil.showToast(str14, 0);
        this.tab.hideProgressDialog();
      }
    }
    else if ("AudioControl.ACTION_ALLMIC_CLOSED".equals(str))
    {
      ToastUtil.showToast(R.string.close_all_mic_success, 0);
      this.tab.mAdapter.notifyDataSetChanged();
    }
    else if ("InviteList.ACTION_CALLINVITE_SUCCESS".equals(str))
    {
      this.tab.mAdapter.notifyDataSetChanged();
    }
    else if ("InviteList.ACTION_REMOVEINVITEE_FAIL".equals(str))
    {
      String str13 = paramIntent.getStringExtra("errInfo");
      ToastUtil.showToast(str13, 0);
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
      String str10 = paramIntent.getStringExtra("errInfo");
      ToastUtil.showToast(str10, 0);
    }
  }
}
