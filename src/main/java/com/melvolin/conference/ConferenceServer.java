package com.melvolin.conference;

/**
 * One access server of the "-ACSSVR=id:host:port:protocol;..." line of the access token.
 */
public final class ConferenceServer
{
  private final ConferenceParameter owner;
  public int id;
  public String host;
  public String port;
  public String protocol;

  ConferenceServer(ConferenceParameter paramConferenceParameter)
  {
    this.owner = paramConferenceParameter;
  }

  public final String toString()
  {
    return this.id + ":" + this.host + ":" + this.port + ":" + this.protocol;
  }
}
