/*
 * Payment outcome callbacks. OrderSignHelper calls onCancel and onPayResult on the UI thread.
 */
package com.melvolin.sign;

public interface PaymentListener
{
  void onCancel();

  void onProgress(String message);

  void onPayResult(boolean success);
}
