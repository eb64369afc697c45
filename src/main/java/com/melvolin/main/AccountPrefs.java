/*
 * Reads and writes the signed-in user's account, password, homepage address and remember-me flag
 * in the app's default shared preferences. The account and password readers return null when
 * nothing is stored, and otherwise try TextCipher.decrypt first. savePassword writes a Base64 form
 * of the password, which getPassword reads back through its Base64 fallback when decryption gives
 * an empty string. savePassword checks isRememberMe, so the flag decides whether a password is
 * written or removed.
 */
package com.melvolin.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.common.util.StringUtil;
import com.base.util.TextCipher;
import com.melvolin.conference.AppConfig;
import com.melvolin.log.AppLogger;

import codec.Base64Util;

public final class AccountPrefs
{
  public static String getAccount()
  {
    String str = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).getString("account", null);
    if (StringUtil.isEmpty(str))
    {
      AppLogger.warn("SettingHelp", "getAccount ( account  is  null )");
      str = null;
    }
    else
    {
      // If decryption gives an empty result, the raw stored string is returned as it is;
      // saveAccount stores its argument without transforming it.
      String str2 = TextCipher.decrypt(str);
      if (!TextUtils.isEmpty(str2)) {
        str = str2;
      }
    }
    return str;
  }
  
  public static String getHomepageUri()
  {
    return PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).getString("homepage_uri", AppConfig.homepageUrl);
  }
  
  public static String getPassword()
  {
    String result = null;
    String str = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).getString("password", null);
    if (StringUtil.isEmpty(str))
    {
      AppLogger.warn("SettingHelp", "getPassword ( password  is  null )");
    }
    else
    {
      result = TextCipher.decrypt(str);
      if (TextUtils.isEmpty(result)) {
        // Second path for values written by savePassword, which stores Base64 of the
        // platform-default-charset bytes; new String decodes with the same default charset.
        result = new String(Base64Util.decode(str));
      }
    }
    return result;
  }
  
  public static boolean isRememberMe()
  {
    // Defaults to true, so a password is kept unless the flag has been stored as false.
    return PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).getBoolean("isrememberme", true);
  }
  
  public static void saveAccount(String paramString)
  {
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).edit();
    // An empty or null account is ignored, and any account stored earlier stays in place.
    if (!TextUtils.isEmpty(paramString))
    {
      localEditor.putString("account", paramString);
      localEditor.commit();
    }
  }
  
  public static void savePassword(String paramString)
  {
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(CloudApp.getInstance().getApplicationContext()).edit();
    // paramString must not be null, because getBytes would throw.
    String str = Base64Util.encode(paramString.getBytes());
    if (!TextUtils.isEmpty(str))
    {
      // With remember-me off, any stored password is deleted rather than replaced.
      if (isRememberMe()) {
        localEditor.putString("password", str);
      } else {
        localEditor.remove("password");
      }
      localEditor.commit();
    }
  }
}
