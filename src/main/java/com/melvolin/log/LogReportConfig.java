/*
 * Lazily created singleton holding the log report server settings in one ReportServerConfig.
 * initFromAddress fills it from a bare address with type 0 and fixed ports, while parseConfig
 * replaces it from a "type;host:serverPort:httpPort" string. isConfigEmpty and getReportUrl read
 * whatever was set last and treat a never-set config as absent.
 */
package com.melvolin.log;

import android.text.TextUtils;

import com.common.util.DialogHelper;
import com.common.util.StringUtil;

public final class LogReportConfig
{
  boolean enabled = true;
  private ReportServerConfig config;
  private static LogReportConfig instance;

  private LogReportConfig()
  {
  }

  public static LogReportConfig getInstance()
  {
    if (instance == null)
    {
      instance = new LogReportConfig();
    }
    
    return instance;
  }

  public final boolean initFromAddress(String address)
  {
    boolean result = false;
    String host = DialogHelper.extractHost(address);
    // With no host found, the old config is kept and false is returned.
    if (!TextUtils.isEmpty(host))
    {
        config = new ReportServerConfig(this);
        config.type = 0;
        config.host = host;
        config.serverPort = 12005;
        config.httpPort = 3366;
      result = true;
    }
    return result;
  }

  public final boolean isConfigEmpty()
  {
    return (this.config == null) || (this.config.host == null);
  }

  // Expected format: "type;host:serverPort:httpPort"
  public final boolean parseConfig(String paramString)
  {
    boolean result = false;
    String[] parts = paramString.split(";");
    // Anything but exactly two ';' parts with a non-empty second part holding three ':' parts
    // returns false and leaves the config alone; e.g. "1;h:12005:3366" gives type 1, host h,
    // serverPort 12005 and httpPort 3366.
    if ((parts != null) && (parts.length == 2) && (!StringUtil.isEmpty(parts[1])))
    {
      String[] server = parts[1].split(":");
      if ((server != null) && (server.length == 3))
        try
        {
            // Built aside, so a part that is not a number keeps the previous config.
            ReportServerConfig parsed = new ReportServerConfig(this);
            parsed.type = Integer.parseInt(parts[0]);
            parsed.host = server[0];
            parsed.serverPort = Integer.parseInt(server[1]);
            parsed.httpPort = Integer.parseInt(server[2]);
            config = parsed;
          result = true;
        }
        catch (Exception e)
        {
          AppLogger.errorThrowable("LogReportParameter", e);
        }
    }
    return result;
  }

  public final String getReportUrl()
  {
    if (this.config == null)
      return null;

    // Joins the host and HTTP port under the http scheme with the fixed path /logsvr/reporterr.
    return "http://" + config.host + ":" + config.httpPort + "/logsvr/reporterr";
  }

  public final ReportServerConfig getConfig()
  {
    return this.config;
  }
}
