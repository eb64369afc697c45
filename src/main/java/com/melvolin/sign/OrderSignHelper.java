/*
 * Pays a recharge order through Alipay. startPay builds and signs the order string on the calling
 * thread, calls PayTask on a new thread, and posts the raw result back to the activity's UI
 * thread. There, onPayResult parses the result and reports to the PaymentListener.
 */
package com.melvolin.sign;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.melvolin.log.AppLogger;
import com.melvolin.recharge.RechargeInfo;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Alipay order of a RechargeInfo from the AlipayHelper parameters, signs it with the
 * merchant key, pays it through the Alipay SDK off the UI thread and reports the checked result.
 */
public final class OrderSignHelper
{
  public boolean startPay(final Activity activity, final RechargeInfo info, final PaymentListener listener)
  {
    // Each value is wrapped in double quotes and the pairs are joined with '&'. The signature
    // covers exactly this string.
    String orderInfo = "partner=\"" + AlipayHelper.partnerId + "\"&seller_id=\"" + AlipayHelper.seller + "\"&out_trade_no=\"" + info.orderId
        + "\"&subject=\"" + info.subject + "\"&body=\"" + info.subject + "\"&total_fee=\"" + info.amount + "\"&notify_url=\"" + AlipayHelper.notifyUrl
        + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
    final String payInfo;
    try
    {
      // The RSA signature is URL-encoded as UTF-8 and appended after the signed part. If signing
      // throws, the error is logged and no payment thread starts.
      payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(RsaSigner.sign(orderInfo, AlipayHelper.rsaPrivate), "UTF-8") + "\"&sign_type=\"RSA\"";
    }
    catch (Exception e)
    {
      AppLogger.errorThrowable("OrderSignHelper", e);
      return false;
    }
    new Thread()
    {
      @Override
      public void run()
      {
        // pay runs on this worker thread, and the listener call is posted back with runOnUiThread.
        final String result = new PayTask(activity).pay(payInfo);
        activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            onPayResult(info, result, listener);
          }
        });
      }
    }.start();
    // True only means the order was signed and the thread started, not that it was paid.
    return true;
  }

  // resultStatus 9000 with a valid Alipay signature is paid, 6001 is cancelled, anything else failed.
  private static void onPayResult(RechargeInfo info, String result, PaymentListener listener)
  {
    try
    {
      // The raw result is split at ';' into key=value pairs, so each status keeps its braces, as
      // in resultStatus={9000}.
      JSONObject json = ClientLogModule.parseJson(result, ";");
      String status = json.getString("resultStatus");
      if (status.equals("{6001}"))
      {
        listener.onCancel();
        return;
      }
      if (status.equals("{9000}") && ResultVerifier.isSignatureValid(result))
      {
        String content = json.getString("result");
        // The braces around the result value are cut off. Its '&'-separated fields are then
        // parsed, and value strips their quotes.
        JSONObject trade = ClientLogModule.parseJson(content.substring(1, content.length() - 1), "&");
        info.tradeNo = value(trade, "trade_no");
        info.seller = value(trade, "seller_id");
        info.buyer = value(trade, "buyer_id");
        listener.onPayResult(true);
        return;
      }
    }
    catch (JSONException e)
    {
      AppLogger.warn("OrderSignHelper", result);
    }
    listener.onPayResult(false);
  }

  private static String value(JSONObject json, String key)
  {
    return json.has(key) ? json.optString(key).replace("\"", "") : null;
  }
}
