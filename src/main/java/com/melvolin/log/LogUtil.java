package com.melvolin.log;

import android.content.Context;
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

/**
 * Static helpers that upload error and detail logs. reportHandler drives reportErrLog
 * periodically.
 */
public final class LogUtil
{
  private static Handler reportHandler = new ReportHandler();
  private static boolean verbose = true;
  private static long lastReportTime;

  public static void reportErrLog()
  {
    // Runs when no report tick is pending, or when at least 60 s (60000 ms) have passed since
    // lastReportTime.
    if ((!reportHandler.hasMessages(0)) || (System.currentTimeMillis() - lastReportTime >= 60000L))
    {
      lastReportTime = System.currentTimeMillis();
      // Any exception is swallowed so the reschedule below still runs.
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

        // The detail upload is attempted even when the network check failed; its own conditions
        // decide.
        reportDetailLog(context);
      }
      catch (Exception localException)
      {
      }

      // Replaces any pending tick, so exactly one is queued, due in 120 s.
      reportHandler.removeMessages(0);
      reportHandler.sendEmptyMessageDelayed(0, 120000L);
    }
  }

  /**
   * Rotates the log first. It uploads only when an address is configured, ClientLog reports its
   * server available, and the network type is 1.
   */
  public static void reportDetailLog(Context paramContext)
  {
    AppLogger.rotateLog(false, verbose);

    if (LogReportConfig.getInstance().isConfigEmpty())
      AppLogger.warn("LogUtil", "startReportDetailLog (logReportAddress  is null)");
    else if ((ClientLog.getInstance() != null) && (ClientLog.getInstance().isLogServerAvailable()) && (DialogHelper.getNetworkType(paramContext) == 1))
    {
      AppLogger.submit(new DetailLogSubmitter(paramContext));
    }
  }

  /**
   * Returns true only when the HTTP post path sends a request. The ClientLog path always returns
   * false, so CrashHandler also writes a critical log.
   */
  static boolean sendErrLog(Context paramContext, String paramString)
  {
    boolean bool = false;
    if ((ClientLog.getInstance() != null) && (ClientLog.getInstance().isLogServerAvailable()))
    {
      ClientLog localClientLog = ClientLog.getInstance();
      ConferenceParameter.getInstance().getMeetId();
      localClientLog.reportErrLog(buildLogBody(paramContext, paramString));
    }
    else {
      String url = LogReportConfig.getInstance().getReportUrl();
      if (StringUtil.isEmpty(url))
      {
        AppLogger.warn("LogUtil", "startReportErrLog (logReportAddress  is null)");
      }
      else if (!TextUtils.isEmpty(paramString))
      {
        byte[] arrayOfByte = buildLogBody(paramContext, paramString);
        if ((arrayOfByte != null) && (arrayOfByte.length > 0))
        {
          HttpPost localHttpPost = new HttpPost(url);
          long l = System.currentTimeMillis();
          ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(arrayOfByte);
          // This content type labels the ByteCodec.compress output of buildLogBody.
          localByteArrayEntity.setContentType("application/x-gzip");
          localHttpPost.setEntity(localByteArrayEntity);
          bool = new BaseRequest().sendRequest(localHttpPost, l, new ReportCallback());
        }
      }
    }
    return bool;
  }

  /**
   * Returns null for empty text or an encoding failure. Example body:
   * "--------------------\nversion:V;client:ID;clientIP:IP;module:androidmeet;conferenceID:N;termID:;\n"
   * followed by the message.
   */
  private static byte[] buildLogBody(Context paramContext, String paramString)
  {
    byte[] arrayOfByte = null;
    if (!StringUtil.isEmpty(paramString))
    {
        StringBuffer localStringBuffer1 = new StringBuffer();
      localStringBuffer1.append("--------------------\n");
          StringBuffer localStringBuffer2 = localStringBuffer1.append("version:").append(DialogHelper.getAppVersion(paramContext)).append(";");
      String str;
      if (!TextUtils.isEmpty(CloudApp.getInstance().getAppUserId()))
      {
        str = CloudApp.getInstance().getAppUserId();
      }
      else
      {
        // No user id: derive a client id from the Android id, device id and SIM serial
        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
        // The high bits come from the Android id hash. The low bits combine the device id hash
        // shifted left 32 with the SIM serial hash, taken unsigned so that it keeps to the low 32
        // bits. Concatenating with "" turns a null into "null", so a missing id still hashes.
        UUID localUUID = new UUID(("" + Settings.Secure.getString(paramContext.getContentResolver(), "android_id")).hashCode(), (long)(""+localTelephonyManager.getDeviceId()).hashCode() << 32 | (("" + localTelephonyManager.getSimSerialNumber()).hashCode() & 0xFFFFFFFFL));
        str = localUUID.toString();
      }

      localStringBuffer2.append("client:").append(str).append(";");
      localStringBuffer1.append("clientIP:").append(DialogHelper.getClientIp()).append(";");
      localStringBuffer1.append("module:androidmeet;");
      int i = ConferenceParameter.getInstance().getMeetId();
      localStringBuffer1.append("conferenceID:").append(i).append(";");
      localStringBuffer1.append("termID:;").append("\n").append(paramString);

      try
      {
        arrayOfByte = ByteCodec.compress(localStringBuffer1.toString().getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        AppLogger.errorThrowable("LogUtil", localUnsupportedEncodingException);
      }
    }

    return arrayOfByte;
  }
}
