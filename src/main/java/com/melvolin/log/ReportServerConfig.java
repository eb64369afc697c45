/*
 * Mutable holder for one report server's type, host, server port and HTTP port, built by
 * LogReportConfig.
 */
package com.melvolin.log;

public final class ReportServerConfig
{
  final LogReportConfig owner;
  public int type;
  public String host;
  public int serverPort;
  public int httpPort;

  public ReportServerConfig(LogReportConfig owner)
  {
    this.owner = owner;
  }
}
