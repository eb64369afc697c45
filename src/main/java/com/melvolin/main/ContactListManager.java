/*
 * Keeps one lazily created, in-memory list of invitees, newest first, and notifies an optional
 * HistoryChangeListener when addContact, removeContact or clearContacts changes the list.
 * addContact checks the address with PhoneFormatter and, when the check fails, shows an error
 * toast instead of adding. drainContacts returns copies with inviteId reset and empties the list
 * without notifying the listener.
 */
package com.melvolin.main;

import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.model.ToastUtil;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactListManager
{
  private static ContactListManager instance;
  private HistoryChangeListener listener;
  /**
   * Newest first, because additions go to index 0; addContact does not reject duplicates, so
   * callers can check with containsContact or containsNumber first.
   */
  private List<Conference.Invitee> contacts;
  
  private ContactListManager()
  {
    this.contacts = new ArrayList();
  }
  
  public static ContactListManager getInstance()
  {
    if (null == instance) {
      instance = new ContactListManager();
    }
    return instance;
  }
  
  public final boolean addContact(Conference.Invitee paramInvitee)
  {
    boolean added = false;
    StringBuffer noAreaCode = new StringBuffer();
    int errCode = PhoneFormatter.validate(paramInvitee.address, noAreaCode);
    // A validator result of 0 accepts the number; codes 1 to 4 each pick an error message for the
    // toast.
    if (errCode == 0)
    {
      this.contacts.add(0, paramInvitee);
      if (this.listener != null) {
        this.listener.onHistoryChanged();
      }
      added = true;
    }
    else
    {
      AppLogger.warn("AddContactHelp", "addContact  (number " + paramInvitee.address + "  getCloudNumber has errCode " + errCode + ")");
      int messageId;
      switch (errCode)
      {
      case 1:
        messageId = R.string.err_num_lenth;
        break;
      case 2:
        messageId = R.string.err_num_illegal;
        break;
      case 3:
        messageId = R.string.err_num_noareacode;
        break;
      case 4:
        messageId = R.string.err_num_invaid;
        break;
      default:
        messageId = 0;
        break;
      }
      ToastUtil.showToast(messageId, 0);
    }
    return added;
  }
  
  public final void clearContacts()
  {
    this.contacts.clear();
    if (this.listener != null) {
      this.listener.onHistoryChanged();
    }
  }
  
  public final boolean containsContact(Conference.Invitee paramInvitee)
  {
    // Matching uses Invitee.equals, so it depends on how Invitee defines equality.
    return this.contacts.contains(paramInvitee);
  }
  
  public final boolean containsNumber(String paramString)
  {
    // An empty or null number counts as already present, so a caller that adds only absent numbers
    // will skip blanks.
    if (StringUtil.isEmpty(paramString)) {
      return true;
    }
    Iterator localIterator = this.contacts.iterator();
    while (localIterator.hasNext())
    {
      if (paramString.equals(((Conference.Invitee)localIterator.next()).address)) {
        return true;
      }
    }
    return false;
  }
  
  public final List<Conference.Invitee> drainContacts()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.contacts.iterator();
    while (localIterator.hasNext())
    {
      // Each invitee is cloned and its inviteId set to 0 in the copy, so the returned invitees
      // carry no earlier invite id; the list is then cleared without a listener call.
      Conference.Invitee localInvitee = (Conference.Invitee)((Conference.Invitee)localIterator.next()).clone();
      localInvitee.inviteId = 0;
      localArrayList.add(localInvitee);
    }
    this.contacts.clear();
    return localArrayList;
  }
  
  public final List<Conference.Invitee> getContacts()
  {
    // Returns the live list, not a copy; changes made through it do not notify the listener.
    return this.contacts;
  }
  
  public final boolean removeContact(Conference.Invitee paramInvitee)
  {
    // Notifies the listener and returns true even when the invitee was not in the list.
    this.contacts.remove(paramInvitee);
    if (this.listener != null) {
      this.listener.onHistoryChanged();
    }
    return true;
  }
  
  public final void setListener(HistoryChangeListener paramHistoryChangeListener)
  {
    this.listener = paramHistoryChangeListener;
  }
}
