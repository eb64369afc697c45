package com.melvolin.conference;

/**
 * One access server of the "-ACSSVR=id:host:port:protocol;..." line of the access token.
 */
public final class ConferenceServer
{
  public int id;
  public String host;
  public String port;
  public String protocol;
  /** Sent in the login's ConferenceInfo; the token has no field for it, so it stays 0. */
  public int count;

  ConferenceServer(ConferenceParameter parameter)
  {
  }

  public final String toString()
  {
    return this.id + ":" + this.host + ":" + this.port + ":" + this.protocol;
  }
}
