/*
 * Builds the app folder path from the external storage root plus AppConfig.oemKey in lowercase,
 * and records the package name.
 */
package com.melvolin.conference;

import android.os.Environment;

import com.melvolin.main.CloudApp;

public final class AppEnv
{
  public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.oemKey.toLowerCase();
  public static final String packageName = CloudApp.getInstance().getPackageName();
}
