/*
 * Adapts ListCallback to ConferenceLoginModule by handing each changed list, as received, to
 * endAccessDetect.
 */
package com.melvolin.connection;

import java.util.List;

final class RosterCallback
  implements ListCallback
{
  final ConferenceLoginModule conference;

  RosterCallback(ConferenceLoginModule paramConferenceLoginModule)
  {
    this.conference = paramConferenceLoginModule;
  }

  @Override
  public final void onListChanged(List paramList)
  {
    this.conference.endAccessDetect(paramList);
  }
}
