/*
 * The phases that getConferenceState reports, from no conference details through login to a
 * conference that has begun.
 */
package com.melvolin.conference;

public enum ConferenceState
{
  conferenceBegan, conferenceUnbegan, conferenceBegining, notLogin, offLine, noConference;
}
