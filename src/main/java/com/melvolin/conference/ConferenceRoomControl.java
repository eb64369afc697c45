/*
 * Keeps the member list shown for the current conference and works out which phase the conference
 * is in. getConferenceState combines ConferenceParameter readiness, module readiness, login state
 * and the PSTN host's call state, and most other methods branch on its result. refreshMembersList
 * fills the shared list either from locally selected invitees or from active members plus pending
 * invitations, then sorts it. addMembers, the redial methods and saveHistory read that list, so it
 * should be refreshed before they run.
 */
package com.melvolin.conference;

import Conference.CallStatus;
import Conference.Invitee;
import Conference.InviteeEntry;
import Conference.MediaInfo;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.connection.ConferenceLoginModule;
import com.melvolin.connection.InviteManager;
import com.melvolin.connection.LoginStatus;
import com.melvolin.connection.MemberModule;
import com.melvolin.connection.ModuleManager;
import com.melvolin.connection.PstnControl;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.main.ContactListManager;
import com.melvolin.main.InviteMemberManager;
import com.melvolin.model.ToastUtil;
import com.cmeetingphone.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConferenceRoomControl
{
  private static ConferenceRoomControl instance;
  /**
   * Element types depend on the state at the last refresh: Invitee, MediaInfo or InviteeEntry, so
   * every reader checks instanceof.
   */
  private List<Object> members = new ArrayList();

  private ConferenceRoomControl()
  {
  }

  public static ConferenceRoomControl getInstance()
  {
    if (instance == null)
      instance = new ConferenceRoomControl();
    return instance;
  }

  /**
   * Appends every MediaInfo from MemberModule whose owner is non-empty; it does not clear the
   * list, so refreshMembersList clears it first.
   */
  private void addActiveMembers(CallStatus pstnHost)
  {
    AppLogger.debug("ConferenceRoomControl", "reflushActiveMembers");
    for (Map.Entry entry : (Set<Map.Entry>) MemberModule.getInstance().getMembers().entrySet())
    {
      MediaInfo member = (MediaInfo)entry.getValue();
      if ((member != null) && (!StringUtil.isEmpty(member.owner)))
      {
        if (pstnHost != null)
        {
          int memberId = member.shareInfo.code;
          int hostId = pstnHost.code;
        }
        this.members.add(member);
      }
    }
  }

  /**
   * Before a conference, the result is true only for the Invitee that InviteMemberManager has
   * selected, compared by reference. In other states except offLine, it is true for an
   * InviteeEntry or MediaInfo whose id equals the PSTN host's code. It is false when offline or
   * when no host is known.
   */
  public static boolean isCurrentUser(Object member)
  {
    ConferenceState state = getConferenceState();
    if (state == ConferenceState.noConference)
    {
      if ((member instanceof Invitee))
        return member == InviteMemberManager.getInstance().getSelectedMember();
    }
    else if ((state != ConferenceState.offLine) && (PstnControl.getInstance() != null))
    {
      CallStatus pstnHost = PstnControl.getInstance().getPstnHost();
      if (pstnHost != null)
      {
        if ((member instanceof InviteeEntry))
          return ((InviteeEntry)member).invitee.inviteId == pstnHost.code;
        if ((member instanceof MediaInfo))
          return ((MediaInfo)member).shareInfo.code == pstnHost.code;
      }
    }
    return false;
  }

  /**
   * Returns false for an empty phone and for a phone already present as a MediaInfo owner,
   * InviteeEntry address or Invitee address; the match is exact, so addMembers formats numbers
   * before calling this.
   */
  private boolean isPhoneNotAdded(String phone)
  {
    if (!StringUtil.isEmpty(phone))
    {
      int size = this.members.size();
      for (int i = 0; i < size; i++)
      {
        Object member = this.members.get(i);
        if (member != null)
        {
          if (((member instanceof MediaInfo)) && (phone.equals(((MediaInfo)member).owner)))
            return false;
          if (((member instanceof InviteeEntry)) && (phone.equals(((InviteeEntry)member).invitee.address)))
            return false;
          if (((member instanceof Invitee)) && (phone.equals(((Invitee)member).address)))
            return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Looks for another element with the same address and skips the invitee itself by reference; the
   * invitee's address must be non-null.
   */
  private static boolean containsDuplicate(List<Invitee> invitees, Invitee invitee)
  {
    for (Invitee other : invitees)
    {
      if ((other != invitee) && (other != null) && (invitee != null) && (invitee.address.equals(other.address)))
        return true;
    }
    return false;
  }

  /**
   * The checks run in order: missing parameters give noConference, modules not ready give
   * notLogin, and a login that has neither succeeded nor is stopping gives offLine. After that, a
   * begun PSTN call gives conferenceBegan, the host's own invitation with priority 1 or 2 gives
   * conferenceBegining, and anything else gives conferenceUnbegan.
   */
  public static ConferenceState getConferenceState()
  {
    ConferenceState state;
    if (ConferenceParameter.getInstance().isReady())
    {
      if (ModuleManager.getInstance().isAllModulesReady())
      {
        LoginStatus loginStatus = ConferenceLoginModule.getInstance().getLoginState();
        // LS_STOP_ING still counts as logged in, so a session that is stopping is not reported as
        // offLine.
        if ((loginStatus != LoginStatus.LS_LOGIN_SUCCESS) && (loginStatus != LoginStatus.LS_STOP_ING))
        {
          state = ConferenceState.offLine;
        }
        else if (PstnControl.getInstance().isBegan())
        {
          state = ConferenceState.conferenceBegan;
        }
        else
        {
          CallStatus pstnHost = PstnControl.getInstance().getPstnHost();
          if (pstnHost != null)
          {
            InviteeEntry hostEntry = InviteManager.getInstance().getInvitee(pstnHost.code);
            if ((hostEntry != null) && ((hostEntry.priority == 2) || (hostEntry.priority == 1)))
              return ConferenceState.conferenceBegining;
          }
          state = ConferenceState.conferenceUnbegan;
        }
      }
      else
      {
        state = ConferenceState.notLogin;
      }
    }
    else
    {
      state = ConferenceState.noConference;
    }
    return state;
  }

  /**
   * A linear search that matches MediaInfo by shareInfo.code and InviteeEntry by invite id; plain
   * Invitee elements never match.
   */
  private Object findMemberById(int contactId)
  {
    int size = this.members.size();
    for (int i = 0; i < size; i++)
    {
      Object member = this.members.get(i);
      if ((member != null) && (((member instanceof MediaInfo)) && (((MediaInfo)member).shareInfo.code == contactId) || (((member instanceof InviteeEntry)) && (((InviteeEntry)member).invitee.inviteId == contactId))))
        return member;
    }
    AppLogger.warn("ConferenceRoomControl", "findMemberById ( not find member   contactId = " + contactId + " )");
    return null;
  }

  /**
   * Skips invitations with priority 3, those being removed and those whose id already has an
   * active member, so someone who has joined appears once, as the MediaInfo that addActiveMembers
   * added before this.
   */
  private void addInvitedMembers(CallStatus pstnHost)
  {
    AppLogger.debug("ConferenceRoomControl", "reflushInvitedMembers");
    for (Map.Entry entry : (Set<Map.Entry>) InviteManager.getInstance().getInvitees().entrySet())
    {
      InviteeEntry inviteeEntry = (InviteeEntry)entry.getValue();
      if ((inviteeEntry != null) && (!StringUtil.isEmpty(inviteeEntry.invitee.address)))
      {
        if (pstnHost != null)
        {
          int memberId = inviteeEntry.invitee.inviteId;
          int hostId = pstnHost.code;
        }
        if ((inviteeEntry.priority != 3) && (!InviteManager.getInstance().isRemoving(inviteeEntry.invitee)) && (MemberModule.getInstance().getMemberByContactId(inviteeEntry.invitee.inviteId) == null))
          this.members.add(inviteeEntry);
      }
    }
  }

  /**
   * In noConference, notLogin and offLine, the host is the locally selected Invitee. In the three
   * in-conference states, it is the address on the PSTN host's invitation, or the owner of the
   * matching active member once the conference has begun. Returns null when nothing is found.
   */
  public static String getHostPhone()
  {
    ConferenceState state = getConferenceState();
    if ((state != ConferenceState.noConference) && (state != ConferenceState.notLogin))
    {
      if ((state != ConferenceState.conferenceBegan) && (state != ConferenceState.conferenceUnbegan) && (state != ConferenceState.conferenceBegining))
      {
        Invitee selected = InviteMemberManager.getInstance().getSelectedMember();
        if (selected != null)
          return selected.address;
      }
      else
      {
        CallStatus pstnHost = PstnControl.getInstance().getPstnHost();
        if (pstnHost != null)
        {
          InviteeEntry hostEntry = InviteManager.getInstance().getInvitee(pstnHost.code);
          if (hostEntry != null)
            return hostEntry.invitee.address;
          if (state == ConferenceState.conferenceBegan)
          {
            MediaInfo hostMember = MemberModule.getInstance().getMemberByContactId(pstnHost.code);
            if (hostMember != null)
              return hostMember.owner;
          }
        }
      }
    }
    else
    {
      Invitee selected = InviteMemberManager.getInstance().getSelectedMember();
      if (selected != null)
        return selected.address;
    }
    return null;
  }

  /**
   * Logs in only when the parameters are ready and either the modules are not all ready or the
   * login state is LS_LOGIN_NULL. A login already in progress is left alone with no broadcast.
   * Every other path broadcasts ACTION_LOGIN_FAIL with canRetry false and a message for the step
   * that failed.
   */
  public static void startLogin()
  {
    Context context = CloudApp.getInstance().getApplicationContext();
    AppLogger.info("ConferenceRoomControl", "startLogin");
    String error;
    if (ConferenceParameter.getInstance().isReady())
    {
      if ((ModuleManager.getInstance().isAllModulesReady()) && (ConferenceLoginModule.getInstance().getLoginState() != LoginStatus.LS_LOGIN_NULL))
      {
        if (ConferenceLoginModule.getInstance().getLoginState() == LoginStatus.LS_LOGIN_ING)
          return;
        error = context.getString(R.string.err_conf_state);
      }
      else
      {
        if (ModuleManager.getInstance().initAllModules(context))
        {
          ConferenceLoginModule.getInstance().login();
          return;
        }
        error = context.getString(R.string.err_init_modules);
      }
    }
    else
    {
      error = context.getString(R.string.err_conf_info);
    }
    AppLogger.warn("ConferenceRoomControl", error);
    Intent intent = new Intent("ConferenceLogin.ACTION_LOGIN_FAIL");
    intent.putExtra("errInfo", error);
    intent.putExtra("canRetry", false);
    context.sendBroadcast(intent);
  }

  /**
   * A MediaInfo is first copied into a new Invitee, with owner as address, label as name and
   * shareInfo.code as invite id. An unknown id does nothing beyond the warning from
   * findMemberById.
   */
  public final void redialMember(int contactId)
  {
    Object member = findMemberById(contactId);
    if (member != null)
    {
      if ((member instanceof InviteeEntry))
      {
        HistoryHelper.getInstance().addMember(ConferenceParameter.getInstance().getMeetId(), ((InviteeEntry)member).invitee);
      }
      else if ((member instanceof MediaInfo))
      {
        Invitee invitee = new Invitee();
        invitee.address = ((MediaInfo)member).owner;
        invitee.name = ((MediaInfo)member).label;
        invitee.inviteId = ((MediaInfo)member).shareInfo.code;
        HistoryHelper.getInstance().addMember(ConferenceParameter.getInstance().getMeetId(), invitee);
      }
    }
  }

  /**
   * Converts each found id the same way as redialMember and records them with one addMembers call;
   * ids that are not found are skipped, and an empty list is still passed.
   */
  public final void redialMembers(ArrayList contactIds)
  {
    ArrayList invitees = new ArrayList();
    for (Integer contactId : (ArrayList<Integer>) contactIds)
    {
      Object member = findMemberById(contactId.intValue());
      if (member != null)
      {
        if ((member instanceof InviteeEntry))
        {
          invitees.add(((InviteeEntry)member).invitee);
          continue;
        }
        if ((member instanceof MediaInfo))
        {
          Invitee invitee = new Invitee();
          invitee.address = ((MediaInfo)member).owner;
          invitee.name = ((MediaInfo)member).label;
          invitee.inviteId = ((MediaInfo)member).shareInfo.code;
          invitees.add(invitee);
        }
      }
    }
    HistoryHelper.getInstance().addMembers(ConferenceParameter.getInstance().getMeetId(), invitees);
  }

  /**
   * The host address comes from getHostPhone or, failing that, from the selected invitee; if both
   * are empty, no record is written.
   */
  public final void saveHistory()
  {
    AppLogger.info("ConferenceRoomControl", "saveHistory");
    String hostPhone = getHostPhone();
    if (StringUtil.isEmpty(hostPhone))
    {
      Invitee selected = InviteMemberManager.getInstance().getSelectedMember();
      if (selected != null)
        hostPhone = selected.address;
      if (StringUtil.isEmpty(hostPhone))
      {
        AppLogger.warn("ConferenceRoomControl", "hostPhone  is null");
        return;
      }
    }
    HistoryConfInfo confInfo = new HistoryConfInfo();
    confInfo.startTime = System.currentTimeMillis();
    confInfo.confId = ConferenceParameter.getInstance().getMeetId();
    confInfo.host = new Invitee();
    confInfo.host.address = hostPhone;
    confInfo.members = new ArrayList();
    // The current list is converted first, then every locally selected invitee and every contact
    // from ContactListManager is appended.
    for (Object member : this.members)
    {
      if ((member instanceof InviteeEntry))
      {
        confInfo.members.add(((InviteeEntry)member).invitee);
        continue;
      }
      if ((member instanceof MediaInfo))
      {
        Invitee invitee = new Invitee();
        invitee.inviteId = ((MediaInfo)member).shareInfo.code;
        invitee.address = ((MediaInfo)member).owner;
        invitee.name = ((MediaInfo)member).label;
        confInfo.members.add(invitee);
      }
    }
    for (Invitee invitee : (List<Invitee>) InviteMemberManager.getInstance().getMembers())
      confInfo.members.add(invitee);
    for (Invitee invitee : (List<Invitee>) ContactListManager.getInstance().getContacts())
      confInfo.members.add(invitee);
    HistoryHelper.getInstance().insertRecord(confInfo);
  }

  public final List<Object> getMembers()
  {
    return this.members;
  }

  /**
   * Normalizes each drained contact's address and keeps those that are valid, not already listed,
   * not the host and not repeated in this batch. Example: five contacts, where one fails
   * formatting and one equals the host, give invalidCount 1, duplicateCount 1 and three
   * invitations. If none remain, a toast reports both counts. The rest go to InviteMemberManager
   * before a conference, or to InviteManager as PSTN invites in any state except offLine.
   */
  public final boolean addMembers()
  {
    boolean added = false;
    List pending = ContactListManager.getInstance().drainContacts();
    Context context = CloudApp.getInstance().getApplicationContext();
    ArrayList candidates = new ArrayList();
    candidates.addAll(pending);
    // The drained list is emptied and reused to collect accepted invitees, so containsDuplicate
    // checks each candidate only against those already accepted.
    pending.clear();
    String hostPhone = getHostPhone();
    int duplicateCount = 0;
    int invalidCount = 0;
    for (Invitee invitee : (List<Invitee>) candidates)
    {
      String phone = PhoneFormatter.format(invitee.address);
      if (StringUtil.isEmpty(phone))
      {
        invalidCount++;
        continue;
      }
      invitee.address = phone;
      if ((!containsDuplicate(pending, invitee)) && (isPhoneNotAdded(invitee.address)) && (!invitee.address.equals(hostPhone)))
      {
        if (invitee.name == null)
          invitee.name = PhoneFormatter.format(invitee.address);
        pending.add(invitee);
        continue;
      }
      duplicateCount++;
    }
    if (pending.size() <= 0)
    {
      StringBuffer message = new StringBuffer();
      if (invalidCount > 0)
      {
        message.append(context.getString(R.string.add_member_format_error, Integer.valueOf(invalidCount)));
        if (duplicateCount > 0)
          message.append("，");
      }
      if (duplicateCount > 0)
        message.append(context.getString(R.string.add_member_duplicate_error, Integer.valueOf(duplicateCount)));
      ToastUtil.showToast(context.getString(R.string.fail_add_invite, message.toString()), Toast.LENGTH_LONG);
    }
    if (pending.size() > 0)
    {
      ConferenceState state = getConferenceState();
      if (state == ConferenceState.noConference)
        added = InviteMemberManager.getInstance().addMembers(pending, true);
      else if (state != ConferenceState.offLine)
        added = InviteManager.getInstance().addPstnInvites((Invitee[])pending.toArray(new Invitee[pending.size()]), true);
    }
    return added;
  }

  /**
   * Counts only the MediaInfo elements of the list as last refreshed; invitations and local
   * invitees are not counted.
   */
  public final int getActiveMemberCount()
  {
    int count = 0;
    if (this.members.size() > 0)
    {
      for (Object member : this.members)
      {
        if ((member != null) && ((member instanceof MediaInfo)))
          count++;
      }
    }
    return count;
  }

  /**
   * In offLine, or in conferenceUnbegan before InviteManager has loaded its members, the list
   * keeps its old contents but is still re-sorted. In other conference states with no PSTN host,
   * the list ends up empty.
   */
  public final void refreshMembersList()
  {
    ConferenceState state = getConferenceState();
    AppLogger.debug("ConferenceRoomControl", "reflushMembersList  (state = " + state + " )");
    if (state == ConferenceState.noConference)
    {
      this.members.clear();
      this.members.addAll(InviteMemberManager.getInstance().getMembers());
    }
    else if ((state != ConferenceState.offLine) && ((state != ConferenceState.conferenceUnbegan) || (InviteManager.getInstance().isMembersLoaded())))
    {
      this.members.clear();
      CallStatus pstnHost = PstnControl.getInstance().getPstnHost();
      if (pstnHost != null)
      {
        addActiveMembers(pstnHost);
        addInvitedMembers(pstnHost);
      }
    }
    Collections.sort(this.members, MemberComparator.getInstance());
  }

  /**
   * Releases the modules and clears the parameters, after which getConferenceState reports
   * noConference.
   */
  public final void destroyConference()
  {
    AppLogger.info("ConferenceRoomControl", "destroyConference");
    ModuleManager.getInstance().releaseAllModules();
    ConferenceParameter.getInstance().clear();
    this.members.clear();
    System.gc();
  }
}
