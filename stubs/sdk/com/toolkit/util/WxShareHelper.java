/*
 * Stand-in for the app's wrapper of the WeChat share SDK, which can't be had (nor its AppID).
 * Without the SDK it checks for the WeChat app by its package and hands it the app's name and
 * homepage as plain text through ACTION_SEND.
 */
package com.toolkit.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cmeetingphone.main.R;
import com.melvolin.main.AccountPrefs;
import com.melvolin.main.CloudApp;

public final class WxShareHelper
{
  private static final String WX_PACKAGE = "com.tencent.mm";
  private static WxShareHelper instance;

  public static WxShareHelper getInstance()
  {
    if (instance == null)
      instance = new WxShareHelper();
    return instance;
  }

  public boolean isWxInstalled()
  {
    try
    {
      CloudApp.getInstance().getPackageManager().getPackageInfo(WX_PACKAGE, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  public void share()
  {
    Context context = CloudApp.getInstance().getApplicationContext();
    Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WX_PACKAGE)
        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + AccountPrefs.getHomepageUri())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
