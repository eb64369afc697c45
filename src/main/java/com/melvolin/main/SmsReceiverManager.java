/*
 * Keeps at most one receiver for the SMS-received broadcast registered on the application context,
 * wrapping a given SmsCallback. Registering always unregisters the previous receiver first, and
 * unregistering does nothing when no receiver is held, so both calls can be repeated.
 */
package com.melvolin.main;

import android.content.IntentFilter;

import com.melvolin.log.AppLogger;

public final class SmsReceiverManager
{
  private static SmsReceiverManager instance;
  private SmsReceiver receiver;
  
  private SmsReceiverManager() {}
  
  public static SmsReceiverManager getInstance()
  {
    if (null == instance) {
      instance = new SmsReceiverManager();
    }
    return instance;
  }
  
  final void registerSmsListener(SmsCallback paramSmsCallback)
  {
    AppLogger.debug("SmsReceiverHelp", "registerSmsReceiver");
    unregisterSmsListener();
    this.receiver = new SmsReceiver(paramSmsCallback);
    IntentFilter localIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    // Integer.MAX_VALUE is the highest priority, which places this receiver ahead of
    // lower-priority receivers of the ordered SMS broadcast.
    localIntentFilter.setPriority(Integer.MAX_VALUE);
    CloudApp.getInstance().getApplicationContext().registerReceiver(this.receiver, localIntentFilter);
  }
  
  final void unregisterSmsListener()
  {
    if (this.receiver != null)
    {
      AppLogger.debug("SmsReceiverHelp", "unregisterSmsReceiver");
      CloudApp.getInstance().getApplicationContext().unregisterReceiver(this.receiver);
      // Clearing the field prevents a second unregisterReceiver call, which Android rejects with
      // IllegalArgumentException for a receiver that is already unregistered.
      this.receiver = null;
    }
  }
}
