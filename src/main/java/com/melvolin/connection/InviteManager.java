/*
 * Keeps the client's table of phone (TP_CALL) invitees, keyed by invite id, and issues the server
 * requests that change it: add, call, cancel, remove and reload. Each request goes through the
 * conference-session proxy. Its callback posts a numbered message back here, and handleMessage
 * applies the result to the table and broadcasts an Intent limited to this app's package. State
 * changes from elsewhere arrive as messages 20, 38 and 104 and pass through onInviteStateChanged,
 * which also throttles the broadcasts. The removing map is reached from callbacks directly, so its
 * accessors are synchronized.
 */
package com.melvolin.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;
import com.melvolin.main.InviteMemberManager;
import com.melvolin.web.RequestLogger;
import com.cmeetingphone.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton module: getInstance returns null until initialize has run.
 */
public final class InviteManager extends ModuleBase
{
  private static InviteManager instance = null;
  /**
   * Maps invite id to InviteeEntry. The entry's priority field holds the invitee's call-state code
   * (this class sets 1, 2, 4, and 10 while a cancel is pending).
   */
  private HashMap invitees = new HashMap();
  /**
   * Invitees with a removeInvitee request in flight. Key and value are the same object, so the map
   * works as a set.
   */
  private Map removing = new HashMap();
  /**
   * Set true whenever a member list is applied (message 15), and reset to false by reInit.
   */
  private boolean membersLoaded;
  /**
   * Time of the last member-list reload decision, used for the 500 ms throttle in
   * onInviteeStateChanged.
   */
  private long lastGetMembersTime = 0L;
  /**
   * Time of the last broadcast decision in onInviteStateChanged, whether the broadcast was sent at
   * once or queued.
   */
  private long lastBroadcastTime = 0L;

  private InviteManager(Context paramContext)
  {
    // Keeping the application context means the long-lived singleton does not hold on to the
    // Context it was given.
    this.context = paramContext.getApplicationContext();
  }

  public static InviteManager getInstance()
  {
    return instance;
  }

  /**
   * Applies a new call state to a TP_CALL entry. Other invite types and ids not in the table are
   * ignored. The PSTN host's entry is broadcast at once. All others share a 500 ms throttle, and
   * while a delayed broadcast (message 23) is queued, later changes update the table but send
   * nothing.
   */
  private void onInviteStateChanged(int inviteId, Conference.InviteType type, int newState)
  {
    if (type == Conference.InviteType.TP_CALL)
    {
      Conference.InviteeEntry localInviteeEntry = getInvitee(inviteId);
      if (localInviteeEntry != null)
      {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("onInviteStateChanged   (").append("type= ").append(type).append("  ").append("nickname = ").append(localInviteeEntry.invitee.name).append("  ").append("confPhone = ").append(localInviteeEntry.invitee.address).append("  ").append("state = ").append(localInviteeEntry.priority).append("  ").append("newState = ").append(newState).append(")");
        AppLogger.info("InviteList", localStringBuffer.toString());
        // Taken from the stored state before the entry is overwritten; an entry that cancelCall
        // set to 10 goes out as canceled=true.
        boolean bool = localInviteeEntry.priority == 10;
        localInviteeEntry.priority = newState;
        // Outside LS_LOGIN_SUCCESS the table has still been updated above, but no broadcast is
        // sent.
        if (ConferenceLoginModule.getInstance().getLoginState() == LoginStatus.LS_LOGIN_SUCCESS)
        {
          Intent localIntent = new Intent("InviteList.ACTION_STATE_CHANGED");
          localIntent.putExtra("type", type.ordinal());
          localIntent.putExtra("contactId", localInviteeEntry.invitee.inviteId);
          localIntent.putExtra("newState", localInviteeEntry.priority);
          localIntent.putExtra("canceled", bool);
          localIntent.setPackage(this.context.getPackageName());
          Conference.CallStatus localCallStatus = PstnControl.getInstance().getPstnHost();
          // The host's own changes skip the throttle and do not move lastBroadcastTime.
          if ((localCallStatus != null) && (localInviteeEntry.invitee.inviteId == localCallStatus.code))
            this.context.sendBroadcast(localIntent);
          else if (!hasMessages(23))
          {
            // Throttle broadcasts: within 500 ms of the last one, deliver delayed instead
            if (System.currentTimeMillis() - this.lastBroadcastTime >= 500L)
            {
              this.context.sendBroadcast(localIntent);
            }
            else
            {
              localIntent.putExtra("isDelay", true);
              Message localMessage = obtainMessage(23);
              localMessage.obj = localIntent;
              sendMessageDelayed(localMessage, 500L);
            }
            // The timestamp is updated whether the intent was sent or queued. For example, with
            // changes at 0, 200 and 300 ms: the first is sent, the second is queued for 700 ms,
            // and the third is not broadcast because message 23 is pending. The queued intent
            // still carries the 200 ms state.
            this.lastBroadcastTime = System.currentTimeMillis();
          }
        }
      }
    }
  }

  /**
   * Only the first call creates the instance; later calls, even with another Context, are ignored.
   */
  public static void initialize(Context paramContext)
  {
    if (instance == null)
      instance = new InviteManager(paramContext);
  }

  private void reportError(Exception paramException)
  {
    IceExceptionHandler.handleException(this.context, paramException);
  }

  /**
   * Replaces the whole table with the server's TP_CALL array, so local entries missing from the
   * reply are dropped. A map with no TP_CALL key leaves the table empty. membersLoaded is set
   * either way, but the success broadcast goes out only while a PSTN host exists.
   */
  private void onGetInvitedMembers(Map paramMap)
  {
    AppLogger.debug("InviteList", "onGetInvitedMembers");
    this.membersLoaded = true;
    Conference.InviteeEntry[] arrayOfInviteeEntry = (Conference.InviteeEntry[])paramMap.get(Conference.InviteType.TP_CALL);
    this.invitees.clear();
    if (arrayOfInviteeEntry != null)
    {
      int i = arrayOfInviteeEntry.length;
      for (int j = 0; j < i; ++j)
        this.invitees.put(Integer.valueOf(arrayOfInviteeEntry[j].invitee.inviteId), arrayOfInviteeEntry[j]);
    }
    if (PstnControl.getInstance().getPstnHost() != null)
    {
      Intent localIntent = new Intent("InviteList.ACTION_GETMEMBERS_SUCCESS");
      localIntent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(localIntent);
    }
  }

  /**
   * Moves each listed invitee found in the table to state 2 and skips the rest. The broadcast is
   * sent even if nothing matched.
   */
  private void onCallInviteSuccess(Conference.Invitee[] paramArrayOfInvitee)
  {
    int i = paramArrayOfInvitee.length;
    for (int j = 0; j < i; ++j)
    {
      Conference.Invitee localInvitee = paramArrayOfInvitee[j];
      Conference.InviteeEntry localInviteeEntry = getInvitee(localInvitee.inviteId);
      if (localInviteeEntry != null)
        localInviteeEntry.priority = 2;
    }
    Intent localIntent = new Intent("InviteList.ACTION_CALLINVITE_SUCCESS");
    localIntent.setPackage(this.context.getPackageName());
    this.context.sendBroadcast(localIntent);
  }

  /**
   * Synchronized because RemoveInviteeCallback calls unmarkRemoving directly from its callback,
   * not through the handler.
   */
  private synchronized void markRemoving(Conference.Invitee paramInvitee)
  {
    this.removing.put(paramInvitee, paramInvitee);
  }

  final synchronized void unmarkRemoving(Conference.Invitee paramInvitee)
  {
    this.removing.remove(paramInvitee);
  }

  /**
   * Without a session proxy nothing is sent; getProxy has already logged the warning. The reply
   * arrives as message 15 or 16.
   */
  private void getInviteMembers()
  {
    Conference.ConferenceService localConferenceService = getProxy();
    if (localConferenceService != null)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("begin_getInviteMembers (");
      RequestLogger.appendNetworkInfo(localStringBuffer);
      localStringBuffer.append(")");
      AppLogger.info("InviteList", localStringBuffer.toString());
      localConferenceService.begin_getInviteMembers(new GetMembersCallback(this));
    }
  }

  /**
   * Returns null when the login module holds no session proxy. Ice's checkedCast verifies the
   * remote type with the server, so the lookup can block on the network and yields null if the
   * type does not match.
   */
  private static Conference.ConferenceService getProxy()
  {
    Conference.ConferenceService localConferenceService;
    if (ConferenceLoginModule.getInstance().getServiceProxy(ServiceType.SVR_CONFSESSION) == null)
    {
      AppLogger.warn("InviteList", "getProxy (SvrModule is null)");
      localConferenceService = null;
    }
    else
    {
      localConferenceService = Conference.ConferenceSessionProxyHelper.checkedCast(ConferenceLoginModule.getInstance().getServiceProxy(ServiceType.SVR_CONFSESSION));
    }
    return localConferenceService;
  }

  /**
   * Returns null for an id that is not in the table.
   */
  public final Conference.InviteeEntry getInvitee(int paramInt)
  {
    return ((Conference.InviteeEntry)this.invitees.get(Integer.valueOf(paramInt)));
  }

  /**
   * If there is no session proxy, nothing is marked or sent.
   */
  public final void cancelCall(Conference.CallStatus paramCallStatus)
  {
    Conference.ConferenceService localConferenceService = getProxy();
    if (localConferenceService != null)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("begin_cancelCall (");
      RequestLogger.appendNetworkInfo(localStringBuffer);
      localStringBuffer.append("  contactId = ").append(paramCallStatus.code).append(")");
      AppLogger.info("InviteList", localStringBuffer.toString());
      Conference.InviteeEntry localInviteeEntry = getInvitee(paramCallStatus.code);
      // Only entries in state 1, 2 or 3 are marked 10. The request is sent even if the id is not
      // in the table. For example, an entry in state 2 becomes 10; on success, message 20 calls
      // onInviteStateChanged with state 4, which sees the 10 and broadcasts newState=4 with
      // canceled=true.
      if ((localInviteeEntry != null) && ((localInviteeEntry.priority == 3) || (localInviteeEntry.priority == 1) || (localInviteeEntry.priority == 2)))
        localInviteeEntry.priority = 10;
      localConferenceService.begin_cancelCall(paramCallStatus, new CancelCallCallback(this, paramCallStatus));
    }
  }

  /**
   * If there is no session proxy, the invitee is not marked, no request is sent and no broadcast
   * goes out.
   */
  public final void removeInvitee(Conference.InviteType paramInviteType, Conference.Invitee paramInvitee)
  {
    Conference.ConferenceService localConferenceService = getProxy();
    if (localConferenceService != null)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("begin_removeInvitee (");
      RequestLogger.appendNetworkInfo(localStringBuffer);
      localStringBuffer.append("  contactId = ").append(paramInvitee.inviteId).append(")");
      AppLogger.info("InviteList", localStringBuffer.toString());
      // Marked as removing before the request is issued, as its reply may come first.
      // RemoveInviteeCallback clears the mark on every outcome.
      markRemoving(paramInvitee);
      localConferenceService.begin_removeInvitee(paramInviteType, paramInvitee, new RemoveInviteeCallback(this, paramInvitee));
      Intent localIntent = new Intent("InviteList.ACTION_BEGIN_REMOVE_INVITEE");
      localIntent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(localIntent);
    }
  }

  /**
   * Called with media info for a participant. A known invite id is set to state 4 without any
   * broadcast. An unknown id that is not the PSTN host's triggers a member-list reload.
   */
  public final void onInviteeStateChanged(Conference.MediaInfo paramMediaInfo)
  {
    Conference.InviteeEntry localInviteeEntry = getInvitee(paramMediaInfo.shareInfo.code);
    if (localInviteeEntry != null)
    {
      localInviteeEntry.priority = 4;
    }
    else
    {
      Conference.CallStatus localCallStatus = PstnControl.getInstance().getPstnHost();
      if (((localCallStatus == null) || (paramMediaInfo.shareInfo.code != localCallStatus.code)) && (!hasMessages(22)))
      {
        // Reload the member list at most once per 500 ms, otherwise schedule it
        if (System.currentTimeMillis() - this.lastGetMembersTime >= 500L)
          getInviteMembers();
        else
          sendMessageDelayed(obtainMessage(22), 500L);
        // Throttled the same way as the broadcasts. For example, unknown ids at 0 and 100 ms: the
        // list is reloaded at 0, and message 22 is queued to reload again at 600 ms. Further
        // unknown ids while 22 is queued are ignored.
        this.lastGetMembersTime = System.currentTimeMillis();
      }
    }
  }

  @Override
  public final void stop(LineOffReason reason)
  {
    super.stop(reason);
  }

  public final synchronized boolean isRemoving(Conference.Invitee paramInvitee)
  {
    return this.removing.containsKey(paramInvitee);
  }

  /**
   * Clears the table, then sends a fresh add request, without a prompt, for every stored member
   * except the selected one, and requests the full member list. Both replies arrive later as
   * messages. The removing marks are dropped too, so unmarkRemoving from an earlier request's
   * callback then finds nothing to remove.
   */
  @Override
  public final boolean reInit(Conference.ConferenceState paramConferenceState)
  {
    this.invitees.clear();
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(InviteMemberManager.getInstance().getMembers());
    // ArrayList.remove(Object) drops only the first element equal to the selected member.
    localArrayList.remove(InviteMemberManager.getInstance().getSelectedMember());
    if (localArrayList.size() > 0)
    {
      addPstnInvites((Conference.Invitee[])localArrayList.toArray(new Conference.Invitee[localArrayList.size()]), false);
      localArrayList.clear();
    }
    getInviteMembers();
    this.membersLoaded = false;
    this.removing.clear();
    return super.reInit(paramConferenceState);
  }

  /**
   * Returns true once the request is sent, not when it succeeds, and false only when there is no
   * proxy.
   */
  public final boolean callInvite(Conference.Invitee[] paramArrayOfInvitee)
  {
    Conference.ConferenceService localConferenceService = getProxy();
    if (localConferenceService != null)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("begin_callInvite (");
      if (paramArrayOfInvitee.length == 1)
        localStringBuffer.append("contactId = ").append(paramArrayOfInvitee[0].inviteId);
      RequestLogger.appendNetworkInfo(localStringBuffer);
      localStringBuffer.append(")");
      AppLogger.info("InviteList", localStringBuffer.toString());
      localConferenceService.begin_callInvite(paramArrayOfInvitee, new CallInviteCallback(this, paramArrayOfInvitee));
      int i = paramArrayOfInvitee.length;
      for (int j = 0; j < i; ++j)
      {
        Conference.Invitee localInvitee = paramArrayOfInvitee[j];
        Conference.InviteeEntry localInviteeEntry = getInvitee(localInvitee.inviteId);
        // Entries not already in state 1, 2 or 3 are set to 1 right after sending, so an entry in
        // state 4 or 10 also becomes 1. On success, message 17 moves them to 2.
        if ((localInviteeEntry != null) && (localInviteeEntry.priority != 1) && (localInviteeEntry.priority != 3) && (localInviteeEntry.priority != 2))
          localInviteeEntry.priority = 1;
      }
      return true;
    }
    AppLogger.warn("InviteList", "beginCallInvite  proxy  is  null");
    return false;
  }

  public final boolean addPstnInvites(Conference.Invitee[] paramArrayOfInvitee, boolean paramBoolean)
  {
    // Null or empty input is logged and returns false. A missing proxy also returns false, with
    // only getProxy's warning.
    if ((paramArrayOfInvitee != null) && (paramArrayOfInvitee.length > 0))
    {
      Conference.ConferenceService localConferenceService = getProxy();
      if (localConferenceService != null)
      {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("begin_addPSTNInvite (");
        RequestLogger.appendNetworkInfo(localStringBuffer);
        int i = paramArrayOfInvitee.length;
        for (int j = 0; j < i; ++j)
        {
          Conference.Invitee localInvitee = paramArrayOfInvitee[j];
          // Each inviteId is zeroed before sending. AddPstnInviteCallback then writes the
          // server-assigned ids back into these same objects.
          localInvitee.inviteId = 0;
          localStringBuffer.append("[").append(localInvitee.address).append("]");
        }
        localStringBuffer.append(")");
        AppLogger.info("InviteList", localStringBuffer.toString());
        localConferenceService.begin_addPSTNInvite(paramArrayOfInvitee, new AddPstnInviteCallback(this, paramArrayOfInvitee, paramBoolean));
        return true;
      }
    }
    else
    {
      AppLogger.warn("InviteList", "addPSTNInvites  (addContacts  has no content)");
    }
    return false;
  }

  public final boolean isMembersLoaded()
  {
    return this.membersLoaded;
  }

  @Override
  public final ModuleType getModuleType()
  {
    return ModuleType.MODTP_INVITE;
  }

  @Override
  public final void release()
  {
    // Releasing this module stops it with QUIT_MEETING.
    super.stop(LineOffReason.QUIT_MEETING);
  }

  @Override
  public final Object getData()
  {
    return null;
  }

  /**
   * Returns the live table, not a copy, so callers see later changes.
   */
  public final HashMap getInvitees()
  {
    return this.invitees;
  }

  /**
   * Runs on the handler's thread, where the callback results reach the table. Every message,
   * whether matched or not, is passed to super.handleMessage after the switch.
   */
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 11:
    {
      boolean bool = paramMessage.arg1 > 0;
      Conference.Invitee[] arrayOfInvitee = (Conference.Invitee[])paramMessage.obj;
      AppLogger.debug("InviteList", "onAddPSTNInvites  (needPrompt = " + bool + ")");
      ArrayList localArrayList = new ArrayList();
      int i = arrayOfInvitee.length;
      for (int j = 0; j < i; ++j)
      {
        Conference.Invitee localInvitee = arrayOfInvitee[j];
        Conference.InviteeEntry localInviteeEntry = new Conference.InviteeEntry();
        localInviteeEntry.invitee = localInvitee;
        // A new entry replaces any entry with the same id, along with that entry's state.
        this.invitees.put(Integer.valueOf(localInvitee.inviteId), localInviteeEntry);
        localArrayList.add(Integer.valueOf(localInvitee.inviteId));
      }
      // Once the PSTN session has begun, the added invitees are treated as already called: they go
      // to state 2 and the call-invite success broadcast is sent as well.
      if (PstnControl.getInstance().isBegan())
        onCallInviteSuccess(arrayOfInvitee);
      Intent intent = new Intent("InviteList.ACTION_ADDINVITE_SUCCESS");
      // The success text counts invitees in the reply; three added numbers give 3.
      String str = this.context.getString(R.string.add_invite_success, new Object[] { Integer.valueOf(arrayOfInvitee.length) });
      intent.putExtra("info", str);
      intent.putExtra("needPrompt", bool);
      intent.putIntegerArrayListExtra("contactIds", localArrayList);
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 12:
    {
      // arg1 is 1 only when the callback's needPrompt was true.
      boolean bool = paramMessage.arg1 > 0;
      Exception localException = (Exception)paramMessage.obj;
      reportError(localException);
      Intent intent = new Intent("InviteList.ACTION_ADDINVITE_FAIL");
      String str = this.context.getString(R.string.fail_add_invite, new Object[] { IceExceptionHandler.getErrorMessage(this.context, localException) });
      intent.putExtra("needPrompt", bool);
      intent.putExtra("errInfo", str);
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 13:
    {
      Conference.Invitee localInvitee = (Conference.Invitee)paramMessage.obj;
      AppLogger.debug("InviteList", "onRemoveInvitee  (contactId = " + localInvitee.inviteId + ")");
      // Nothing is removed or broadcast if the id has left the table, for example after a reload
      // that no longer lists it.
      Conference.InviteeEntry localInviteeEntry = getInvitee(localInvitee.inviteId);
      if (localInviteeEntry != null)
      {
        this.invitees.remove(Integer.valueOf(localInviteeEntry.invitee.inviteId));
        // When the name is empty, the phone number alone is shown.
        String str = StringUtil.isEmpty(localInvitee.name) ? PhoneFormatter.format(localInvitee.address) : NameFormatter.format(localInvitee.name, localInvitee.address);
        String info = this.context.getString(R.string.remove_invite_success, new Object[] { str });
        Intent intent = new Intent("InviteList.ACTION_REMOVEINVITEE_SUCCESS");
        intent.putExtra("info", info);
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
      }
      break;
    }
    case 14:
    {
      int k = paramMessage.arg1;
      Exception localException = (Exception)paramMessage.obj;
      AppLogger.debug("InviteList", "onRemoveInviteefail");
      reportError(localException);
      Intent intent = new Intent("InviteList.ACTION_REMOVEINVITEE_FAIL");
      // Looks up the id from arg1; if the entry is gone, the name in the error text is an empty
      // string.
      Conference.InviteeEntry localInviteeEntry = getInvitee(k);
      String str = (localInviteeEntry != null) ? NameFormatter.format(localInviteeEntry.invitee.name, localInviteeEntry.invitee.address) : "";
      String errInfo = this.context.getString(R.string.fail_remove_invitee, new Object[] { str, IceExceptionHandler.getErrorMessage(this.context, localException) });
      intent.putExtra("errInfo", errInfo);
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 15:
      // Replaces the table with the server's list.
      onGetInvitedMembers((Map)paramMessage.obj);
      break;
    case 16:
    {
      Exception localException = (Exception)paramMessage.obj;
      reportError(localException);
      Intent intent = new Intent("InviteList.ACTION_GETMEMBERS_FAIL");
      String str = this.context.getString(R.string.fail_get_members, new Object[] { IceExceptionHandler.getErrorMessage(this.context, localException) });
      intent.putExtra("errInfo", str);
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 17:
      // The invitee array is the one originally passed to callInvite.
      onCallInviteSuccess((Conference.Invitee[])paramMessage.obj);
      break;
    case 18:
    {
      Exception localException = (Exception)paramMessage.obj;
      reportError(localException);
      Intent intent = new Intent("InviteList.ACTION_CALLINVITE_FAIL");
      intent.putExtra("errInfo", this.context.getString(R.string.fail_call_invite, new Object[] { IceExceptionHandler.getErrorMessage(this.context, localException) }));
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 19:
    {
      int i = paramMessage.arg1;
      Exception localException = (Exception)paramMessage.obj;
      reportError(localException);
      String str = "";
      // The name is looked up first in the invite table, then among the meeting members by the
      // same id. If neither has it, the error shows an empty name.
      Conference.InviteeEntry localInviteeEntry = getInvitee(i);
      if (localInviteeEntry != null)
      {
        Conference.Invitee localInvitee = localInviteeEntry.invitee;
        if (localInvitee.name != null)
          str = NameFormatter.format(localInvitee.name, localInvitee.address);
        else
          str = PhoneFormatter.format(localInvitee.address);
      }
      else
      {
        Conference.MediaInfo localMediaInfo = MemberModule.getInstance().getMemberByContactId(i);
        if (localMediaInfo != null)
        {
          if (localMediaInfo.label != null)
            str = NameFormatter.format(localMediaInfo.label, localMediaInfo.owner);
          else
            str = PhoneFormatter.format(localMediaInfo.owner);
        }
      }
      // The entry keeps the state 10 that cancelCall set, so its next reported state change will
      // still broadcast canceled=true.
      String errInfo = this.context.getString(R.string.fail_cancelcall_invitee, new Object[] { str, IceExceptionHandler.getErrorMessage(this.context, localException) });
      Intent intent = new Intent("InviteList.ACTION_CANCELCALL_FAIL");
      intent.putExtra("errInfo", errInfo);
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 20:
    {
      int j = paramMessage.arg1;
      AppLogger.debug("InviteList", "onCancelCall  (contactId = " + j + ")");
      // The member is exited locally before the invitee is moved to state 4.
      MemberModule.getInstance().exitMember(j);
      onInviteStateChanged(j, Conference.InviteType.TP_CALL, 4);
      break;
    }
    case 22:
      // Delayed reload queued by onInviteeStateChanged.
      getInviteMembers();
      break;
    case 23:
    {
      // Intent queued by onInviteStateChanged, already carrying isDelay=true and the state from
      // when it was queued.
      Intent intent = (Intent)paramMessage.obj;
      intent.setPackage(this.context.getPackageName());
      this.context.sendBroadcast(intent);
      break;
    }
    case 38:
      // A null obj is ignored; otherwise the status's code is moved to state 1.
      if (paramMessage.obj != null)
      {
        Conference.CallStatus localCallStatus = (Conference.CallStatus)paramMessage.obj;
        onInviteStateChanged(localCallStatus.code, Conference.InviteType.TP_CALL, 1);
      }
      break;
    case 104:
    {
      // arg1 is the InviteType ordinal, mapped back through values(). Only the entry's id and
      // priority are used: the table entry with that id is the one that gets updated.
      Conference.InviteType localInviteType = Conference.InviteType.values()[paramMessage.arg1];
      Conference.InviteeEntry localInviteeEntry = (Conference.InviteeEntry)paramMessage.obj;
      if (localInviteeEntry != null)
        onInviteStateChanged(localInviteeEntry.invitee.inviteId, localInviteType, localInviteeEntry.priority);
      break;
    }
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
