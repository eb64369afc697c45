/*
 * Adapts ConnectListener to ConferenceLoginModule by passing each connect result, unchanged, to
 * onConnectRouterFinished.
 */
package com.melvolin.connection;

final class BooleanCallback
  implements ConnectListener
{
  final ConferenceLoginModule conference;

  BooleanCallback(ConferenceLoginModule paramConferenceLoginModule)
  {
    this.conference = paramConferenceLoginModule;
  }

  @Override
  public final void onConnectResult(boolean paramBoolean)
  {
    this.conference.onConnectRouterFinished(paramBoolean);
  }
}
