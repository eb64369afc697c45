package com.client.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifies this device to the conference server.
 */
public final class ClientDevice
{
  /** The device's Android id. */
  public static String getPcId(Context context)
  {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /** Maker, model and Android version, for example "Google Pixel 8 Android 14". */
  public static String getClientInfo()
  {
    return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
  }
}
