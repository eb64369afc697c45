package com.common.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvolin.log.AppLogger;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Helpers for dialogs, the keyboard, the network and the app's own package.
 *
 * A dialog whose button handler starts a longer job is kept open past the click
 * (preventClose, hideKeyboard) and let close again before it is dismissed
 * (allowClose, releaseKeyboard, closeDialog).
 */
public final class DialogHelper
{
  private static void keepOpen(DialogInterface dialog, boolean keep)
  {
    if (!(dialog instanceof Dialog))
      return;
    try
    {
      // Dialog.dismiss() does nothing while mShowing is false, which keeps the dialog up after
      // an AlertDialog button click; mShowing is put back while the dialog has its window.
      Field showing = Dialog.class.getDeclaredField("mShowing");
      Field decor = Dialog.class.getDeclaredField("mDecor");
      showing.setAccessible(true);
      decor.setAccessible(true);
      showing.setBoolean(dialog, !keep && (decor.get(dialog) != null));
    }
    catch (Exception e)
    {
      AppLogger.warn("DialogHelper", StringUtil.getExceptionInfo(e));
    }
  }

  private static void hideDialogKeyboard(Dialog dialog, boolean keep)
  {
    keepOpen(dialog, keep);
    if ((dialog.getWindow() != null) && (dialog.getCurrentFocus() != null))
      hideSoftInput(dialog.getContext(), dialog.getCurrentFocus());
  }

  public static void preventClose(DialogInterface dialog)
  {
    keepOpen(dialog, true);
  }

  public static void allowClose(DialogInterface dialog)
  {
    keepOpen(dialog, false);
  }

  public static void hideKeyboard(AlertDialog dialog)
  {
    hideDialogKeyboard(dialog, true);
  }

  public static void releaseKeyboard(AlertDialog dialog)
  {
    hideDialogKeyboard(dialog, false);
  }

  public static void closeDialog(DialogInterface dialog)
  {
    keepOpen(dialog, false);
    dialog.dismiss();
  }

  public static void hideSoftInput(Context context, View view)
  {
    if (view != null)
      ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void showKeyboard(Context context, EditText edit)
  {
    edit.requestFocus();
    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
  }

  public static int dpToPx(Context context, float dp)
  {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  private static NetworkInfo getActiveNetwork(Context context)
  {
    return ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
  }

  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo info = getActiveNetwork(context);
    return (info != null) && info.isConnected();
  }

  /** The ConnectivityManager type of the connected network (TYPE_MOBILE, TYPE_WIFI...), -1 when offline. */
  public static int getNetworkType(Context context)
  {
    NetworkInfo info = getActiveNetwork(context);
    return ((info != null) && info.isConnected()) ? info.getType() : -1;
  }

  public static boolean isAppInForeground(Context context)
  {
    List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
    if (processes != null)
      for (ActivityManager.RunningAppProcessInfo process : processes)
        if (context.getPackageName().equals(process.processName))
          return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    return false;
  }

  public static String getAppName(Context context)
  {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }

  private static PackageInfo getPackageInfo(Context context)
  {
    try
    {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // the app's own package is always there
      throw new IllegalStateException(e);
    }
  }

  /** The versionName of the app, for example "1.0.2". */
  public static String getAppVersion(Context context)
  {
    return getPackageInfo(context).versionName;
  }

  public static String getVersionCode(Context context)
  {
    return String.valueOf(getPackageInfo(context).versionCode);
  }

  /** The first address of this device that is not a loopback one, "" when there is none. */
  public static String getClientIp()
  {
    try
    {
      for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces()))
        for (InetAddress address : Collections.list(network.getInetAddresses()))
          if (!address.isLoopbackAddress() && (address instanceof java.net.Inet4Address))
            return address.getHostAddress();
    }
    catch (Exception e)
    {
      AppLogger.warn("DialogHelper", StringUtil.getExceptionInfo(e));
    }
    return "";
  }

  /**
   * The address of a host name, with the port kept: "localhost:8080" gives "127.0.0.1:8080".
   * Null when it can't be resolved, so the name is used as it is.
   */
  public static String resolveHost(String host)
  {
    int colon = host.lastIndexOf(':');
    String port = (colon > 0) ? host.substring(colon) : "";
    try
    {
      return InetAddress.getByName((colon > 0) ? host.substring(0, colon) : host).getHostAddress() + port;
    }
    catch (Exception e)
    {
      // unknown host, or no lookup allowed on this thread
      AppLogger.warn("DialogHelper", "resolveHost  (" + StringUtil.getExceptionInfo(e) + ")");
      return null;
    }
  }

  /** The host part of an address: "http://log.example:80/path" gives "log.example"; "" for null. */
  public static String extractHost(String address)
  {
    if (address == null)
      return "";
    String host = address.trim();
    int scheme = host.indexOf("://");
    if (scheme >= 0)
      host = host.substring(scheme + 3);
    int end = host.indexOf('/');
    if (end >= 0)
      host = host.substring(0, end);
    end = host.indexOf(':');
    if (end >= 0)
      host = host.substring(0, end);
    return host;
  }

  public static boolean tableExists(SQLiteDatabase db, String table)
  {
    Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[] { table });
    try
    {
      return cursor.moveToFirst() && (cursor.getInt(0) > 0);
    }
    finally
    {
      cursor.close();
    }
  }

  /**
   * Start and end of a conference in the user's date and time formats; the end date is shown
   * only when it is another day, and an end of 0 (not ended) leaves the end out.
   */
  public static String formatTimeRange(Context context, long start, long end)
  {
    java.text.DateFormat date = android.text.format.DateFormat.getDateFormat(context);
    java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(context);
    String startDate = date.format(new Date(start));
    StringBuilder text = new StringBuilder(startDate).append(' ').append(time.format(new Date(start)));
    if (end > 0)
    {
      text.append(" - ");
      String endDate = date.format(new Date(end));
      if (!endDate.equals(startDate))
        text.append(endDate).append(' ');
      text.append(time.format(new Date(end)));
    }
    return text.toString();
  }
}
