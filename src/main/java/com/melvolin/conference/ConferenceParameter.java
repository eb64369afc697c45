/*
 * Holds the single set of conference join details, parsed from an access token, for other classes
 * to read. init Base64-decodes the text after a "CRMT:" prefix and reads newline-separated lines
 * that start with -DOMAIN=, -MEET=, -ACNT= or -ACSSVR=, then isReady decides whether enough was
 * found. clear resets every field, and the constructor runs it too.
 */
package com.melvolin.conference;

import Conference.Invitee;

import codec.Base64Util;
import com.common.util.StringUtil;
import com.melvolin.log.AppLogger;

import java.util.ArrayList;

public final class ConferenceParameter
{
  private static ConferenceParameter instance;
  private String accessToken;
  private Invitee account = null;
  private String meetCode = null;
  private int meetId = 0;
  private boolean reconnecting = false;
  /**
   * Holds ConferenceServer objects; init replaces the contents in place, and getServers returns
   * this same list, so callers see later changes.
   */
  private ArrayList servers = new ArrayList();
  /**
   * -1 means no -DOMAIN= line has been parsed yet, and isReady treats that as missing.
   */
  private int domain = -1;

  private ConferenceParameter()
  {
    clear();
  }

  public static ConferenceParameter getInstance()
  {
    if (instance == null)
      instance = new ConferenceParameter();
    return instance;
  }

  public final void setReconnecting(boolean reconnecting)
  {
    this.reconnecting = reconnecting;
  }

  /**
   * An empty token returns false before anything is touched; any other token clears the current
   * state first, so a failed call leaves the parameters empty. The result is true only when
   * isReady passes after parsing.
   */
  public final boolean init(String token)
  {
    boolean result;
    if (StringUtil.isEmpty(token))
    {
      AppLogger.warn("ConferenceParameter", "init  (accessToken is null !)");
      result = false;
    }
    else
    {
      AppLogger.info("ConferenceParameter", "init  (initaccessToken)");
      clear();
      String decoded;
      if ((token != null) && (token.startsWith("CRMT:")))
      {
        // substring(5) drops the five-character "CRMT:" prefix before Base64 decoding; a token
        // without that prefix leaves decoded null and fails.
        byte[] bytes = Base64Util.decode(token.substring(5, token.length()));
        decoded = new String(bytes);
      }
      else
      {
        decoded = null;
      }
      if (!StringUtil.isEmpty(decoded))
      {
        this.accessToken = token;
        String[] lines = decoded.split("\\n");
        if (lines == null)
          AppLogger.error("ConferenceParameter", "init  (accessToken error)");
        try
        {
          for (String line : lines)
          {
            if (line.startsWith("-DOMAIN="))
            {
              // substring(8) skips "-DOMAIN=", so the line -DOMAIN=3 sets domain to 3.
              this.domain = Integer.parseInt(line.substring(8, line.length()));
            }
            else if (line.startsWith("-MEET="))
            {
              // Expects id;code, for example -MEET=1024;abc gives meetId 1024 and meetCode abc; a
              // line with fewer than two parts is ignored.
              String[] parts = line.substring(6, line.length()).split(";");
              if (parts.length >= 2)
              {
                this.meetId = Integer.parseInt(parts[0]);
                this.meetCode = parts[1];
              }
            }
            else if (line.startsWith("-ACNT="))
            {
              String[] parts = line.substring(6, line.length()).split(";");
              // Part 0 is the invite id, part 1 the level, part 3 the name, and part 2 is not
              // read; with fewer than four parts no account is set, so isReady fails.
              if (parts.length >= 4)
              {
                this.account = new Invitee();
                this.account.name = parts[3];
                this.account.inviteId = Integer.parseInt(parts[0]);
                // The level is cut to a byte, so values above 127 wrap, for example 300 becomes
                // 44.
                this.account.level = ((byte)Integer.parseInt(parts[1]));
              }
            }
            else if (line.startsWith("-ACSSVR="))
            {
              String[] serverEntries = line.substring(8, line.length()).split(";");
              // A value that splits into no entries, such as ";", makes init return false at once,
              // keeping whatever earlier lines already set.
              if ((serverEntries == null) || (serverEntries.length <= 0))
                return false;
              this.servers.clear();
              for (String serverEntry : serverEntries)
              {
                // Each entry must be id:host:port:protocol with exactly four fields, and any other
                // entry is skipped; a host that contains a colon therefore gives more fields and
                // is dropped.
                String[] fields = serverEntry.split(":");
                if (fields.length == 4)
                {
                  ConferenceServer server = new ConferenceServer(this);
                  server.id = Integer.parseInt(fields[0]);
                  server.host = fields[1];
                  server.port = fields[2];
                  server.protocol = fields[3];
                  this.servers.add(server);
                }
              }
            }
          }
        }
        catch (NumberFormatException e)
        {
          // A number field that is empty or not numeric makes the token unusable.
          AppLogger.error("ConferenceParameter", "init  (accessToken error)");
          return false;
        }
        this.reconnecting = false;
        if (isReady())
          return true;
        AppLogger.error("ConferenceParameter", "init fail(accessToken error)");
        return false;
      }
      AppLogger.error("ConferenceParameter", "init  (accessToken error)");
      result = false;
    }
    return result;
  }

  public final boolean isReconnecting()
  {
    return this.reconnecting;
  }

  /**
   * Requires a domain, a nonzero meet id, a meet code, at least one server and an account, so a
   * token missing any one of these line types fails.
   */
  public final boolean isReady()
  {
    return (this.domain != -1) && (this.meetId != 0) && (this.meetCode != null) && (this.servers != null) && (this.servers.size() > 0) && (this.account != null);
  }

  public final void clear()
  {
    AppLogger.info("ConferenceParameter", "clearParameter");
    this.domain = -1;
    this.meetId = 0;
    this.meetCode = null;
    this.account = null;
    this.servers.clear();
    this.reconnecting = false;
    this.accessToken = null;
  }

  public final String getAccessToken()
  {
    return this.accessToken;
  }

  public final int getMeetId()
  {
    return this.meetId;
  }

  public final String getMeetCode()
  {
    return this.meetCode;
  }

  public final Invitee getAccount()
  {
    return this.account;
  }

  public final ArrayList getServers()
  {
    return this.servers;
  }
}
