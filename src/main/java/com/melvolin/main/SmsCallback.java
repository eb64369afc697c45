/*
 * Callback handed to SmsReceiver through SmsReceiverManager; onSms receives a string from that
 * receiver.
 */
package com.melvolin.main;

public interface SmsCallback
{
  void onSms(String paramString);
}
