package com.melvolin.util;

import com.melvolin.log.AppLogger;

/**
 * Told when the conference login has succeeded. The login module has already broadcast it to
 * the screens; this records it in the log.
 */
public final class LoginNotifier
{
  public static void notifyLoginSuccess()
  {
    AppLogger.info("LoginNotifier", "notifyLoginSuccess");
  }
}
