package com.melvolin.log;

import Ice.Logger;

/**
 * Routes Ice log calls to AppLogger under "IceLog". print and warning log warnings, trace logs
 * debug and error logs errors.
 */
public final class IceLogger
  implements Logger
{
  @Override
  public final void print(String paramString)
  {
    AppLogger.warn("IceLog", paramString);
  }

  @Override
  public final void trace(String category, String message)
  {
    AppLogger.debug("IceLog", "category = " + category + " , message = " + message);
  }

  @Override
  public final void warning(String paramString)
  {
    AppLogger.warn("IceLog", paramString);
  }

  @Override
  public final void error(String paramString)
  {
    AppLogger.error("IceLog", paramString);
  }

  @Override
  public final String getPrefix()
  {
    return "IceLog";
  }

  @Override
  public final Logger cloneWithPrefix(String paramString)
  {
    return this;
  }
}
