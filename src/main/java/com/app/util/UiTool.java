package com.app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public final class UiTool
{
  /** TelephonyManager.getSimState() of the device. */
  public static int getSimState(Context context)
  {
    return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
  }

  /** The user's automatic login setting ("isautologin", on unless turned off at login). */
  public static boolean isAutoJoinEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isautologin", true);
  }
}
