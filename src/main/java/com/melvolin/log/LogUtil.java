/*
 * Sends error and detail log reports and keeps them repeating. reportErrLog submits an
 * ErrLogSubmitter when the network is up and a report address is set, always goes on to
 * reportDetailLog, and re-arms ReportHandler so that message 0 calls it again 120 s later.
 * sendErrLog reports through ClientLog when its log server is available and otherwise POSTs to the
 * LogReportConfig URL, in both cases with a body from buildLogBody.
 */
package com.melvolin.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.util.ByteCodec;
import com.common.util.DialogHelper;
import com.common.util.StringUtil;
import com.melvolin.connection.ClientLog;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.main.CloudApp;
import com.melvolin.web.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public final class LogUtil
{
  private static Handler reportHandler = new ReportHandler();
  private static boolean checkSize = true;
  private static long lastReportTime;

  public static void reportErrLog()
  {
    // Runs when no scheduled run is pending or the last run was at least 60000 ms ago: a run at
    // t=0 schedules the next for t=120 s, an outside call at t=30 s is skipped, and one at t=70 s
    // runs and moves the scheduled run to t=190 s.
    if ((!reportHandler.hasMessages(0)) || (System.currentTimeMillis() - lastReportTime >= 60000L))
    {
      // Set before the work, so a run that throws still counts toward the 60 s window.
      lastReportTime = System.currentTimeMillis();
      try
      {
          Context context = CloudApp.getInstance().getApplicationContext();
        if ((context != null) && (DialogHelper.isNetworkAvailable(context)))
        {
          if (LogReportConfig.getInstance().isConfigEmpty())
            AppLogger.warn("LogUtil", "startReportErrLog (logReportAddress  is null)");
          else
            AppLogger.submit(new ErrLogSubmitter(context));
        }
        else
          AppLogger.warn("LogUtil", "startReportErrLog (network  is not available)");

        // Called even without network or address, since reportDetailLog rotates the log and makes
        // its own checks.
        reportDetailLog(context);
      }
      catch (Exception e)
      {
      }

      // Clearing first leaves exactly one pending message 0, so repeated runs never stack timers.
      reportHandler.removeMessages(0);
      reportHandler.sendEmptyMessageDelayed(0, 120000L);
    }
  }

  /**
   * Rotates the log first. It uploads only when an address is configured, ClientLog reports its
   * server available, and the network is Wi-Fi.
   */
  public static void reportDetailLog(Context paramContext)
  {
    AppLogger.rotateLog(false, checkSize);

    if (LogReportConfig.getInstance().isConfigEmpty())
      AppLogger.warn("LogUtil", "startReportDetailLog (logReportAddress  is null)");
    else if ((ClientLog.getInstance() != null) && (ClientLog.getInstance().isLogServerAvailable()) && (DialogHelper.getNetworkType(paramContext) == ConnectivityManager.TYPE_WIFI))
    {
      AppLogger.submit(new DetailLogSubmitter(paramContext));
    }
  }

  /**
   * Returns true only on the HTTP path when BaseRequest reports the request sent; the ClientLog
   * path always returns false.
   */
  static boolean sendErrLog(Context paramContext, String paramString)
  {
    boolean sent = false;
    if ((ClientLog.getInstance() != null) && (ClientLog.getInstance().isLogServerAvailable()))
    {
      ConferenceParameter.getInstance().getMeetId();
      ClientLog.getInstance().reportErrLog(buildLogBody(paramContext, paramString));
    }
    else {
      String url = LogReportConfig.getInstance().getReportUrl();
      if (StringUtil.isEmpty(url))
      {
        AppLogger.warn("LogUtil", "startReportErrLog (logReportAddress  is null)");
      }
      else if (!TextUtils.isEmpty(paramString))
      {
        byte[] body = buildLogBody(paramContext, paramString);
        // A null or empty compressed body posts nothing and leaves the result false.
        if ((body != null) && (body.length > 0))
        {
          HttpPost post = new HttpPost(url);
          // The current time also serves as the request id passed to BaseRequest.
          long requestId = System.currentTimeMillis();
          ByteArrayEntity entity = new ByteArrayEntity(body);
          entity.setContentType("application/x-gzip");
          post.setEntity(entity);
          sent = new BaseRequest().sendRequest(post, requestId, new ReportCallback());
        }
      }
    }
    return sent;
  }

  private static byte[] buildLogBody(Context paramContext, String paramString)
  {
    byte[] body = null;
    if (!StringUtil.isEmpty(paramString))
    {
        StringBuffer text = new StringBuffer();
      // The body is a dashed line, one header line such as
      // "version:<v>;client:<id>;clientIP:<ip>;module:androidmeet;conferenceID:<meet
      // id>;termID:;", a newline, then the log text.
      text.append("--------------------\n");
          text.append("version:").append(DialogHelper.getAppVersion(paramContext)).append(";");
      String clientId;
      // A non-empty app user id is used as the client id; only without one is an id derived from
      // the device.
      if (!TextUtils.isEmpty(CloudApp.getInstance().getAppUserId()))
      {
        clientId = CloudApp.getInstance().getAppUserId();
      }
      else
      {
        // No user id: derive a client id from the Android id, device id and SIM serial
        TelephonyManager telephony = (TelephonyManager)paramContext.getSystemService("phone");
        // The high bits come from the Android id hash. The low bits combine the device id hash
        // shifted left 32 with the SIM serial hash, taken unsigned so that it keeps to the low 32
        // bits. Concatenating with "" turns a null into "null", so a missing id still hashes.
        clientId = new UUID(("" + Settings.Secure.getString(paramContext.getContentResolver(), "android_id")).hashCode(), (long)(""+telephony.getDeviceId()).hashCode() << 32 | (("" + telephony.getSimSerialNumber()).hashCode() & 0xFFFFFFFFL)).toString();
      }

      text.append("client:").append(clientId).append(";");
      text.append("clientIP:").append(DialogHelper.getClientIp()).append(";");
      text.append("module:androidmeet;");
      text.append("conferenceID:").append(ConferenceParameter.getInstance().getMeetId()).append(";");
      text.append("termID:;").append("\n").append(paramString);

      try
      {
        // Header and text are encoded as UTF-8, which every Java platform supports, and then
        // compressed by ByteCodec.
        body = ByteCodec.compress(text.toString().getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        AppLogger.errorThrowable("LogUtil", e);
      }
    }

    return body;
  }
}
