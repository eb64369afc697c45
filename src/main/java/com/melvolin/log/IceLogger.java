package com.melvolin.log;

import Ice.as;

/**
 * Routes Ice log calls to AppLogger under "IceLog". The one-argument a and b log warnings; the
 * two-argument a logs debug.
 */
public final class IceLogger
  implements as
{
  @Override
  public final void a(String paramString)
  {
    AppLogger.warn("IceLog", paramString);
  }

  @Override
  public final void a(String paramString1, String paramString2)
  {
    AppLogger.debug("IceLog", "category = " + paramString1 + " , message = " + paramString2);
  }

  @Override
  public final void b(String paramString)
  {
    AppLogger.warn("IceLog", paramString);
  }
}
