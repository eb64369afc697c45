/*
 * Sorts the mixed member list for display. The object that isCurrentUser picks comes first, then
 * MediaInfo and any other type, then InviteeEntry, then Invitee. Within one type, names are
 * compared with String.compareTo, so uppercase letters sort before lowercase, and a missing name
 * counts as empty and comes first.
 */
package com.melvolin.conference;

import Conference.Invitee;
import Conference.InviteeEntry;
import Conference.MediaInfo;

import java.util.Comparator;

public final class MemberComparator
  implements Comparator<Object>
{
  private static MemberComparator instance;

  private MemberComparator()
  {
  }

  /**
   * A higher rank sorts earlier in compare, so a MediaInfo with rank 2 is placed before an
   * InviteeEntry with rank 1.
   */
  private static int getMemberRank(Object member)
  {
    int rank = 2;
    if ((member instanceof Invitee))
      rank = 0;
    else if ((member instanceof InviteeEntry))
      rank = 1;
    return rank;
  }

  public static MemberComparator getInstance()
  {
    if (instance == null)
      instance = new MemberComparator();
    return instance;
  }

  private static String getSortName(Object member)
  {
    String name = null;
    if ((member instanceof Invitee))
      name = ((Invitee)member).name;
    else if ((member instanceof InviteeEntry))
      name = ((InviteeEntry)member).invitee.name;
    else if ((member instanceof MediaInfo))
      name = ((MediaInfo)member).label;
    return name == null ? "" : name;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    int result = -1;
    ConferenceRoomControl.getInstance();
    if (!ConferenceRoomControl.isCurrentUser(first))
    {
      ConferenceRoomControl.getInstance();
      if (ConferenceRoomControl.isCurrentUser(second))
      {
        result = 1;
      }
      else
      {
        int firstRank = getMemberRank(first);
        int secondRank = getMemberRank(second);
        if (firstRank == secondRank)
          result = getSortName(first).compareTo(getSortName(second));
        else if (firstRank < secondRank)
          result = 1;
      }
    }
    return result;
  }
}
