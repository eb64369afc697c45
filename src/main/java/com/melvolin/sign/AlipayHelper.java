/*
 * Holds the merchant parameters in static fields that OrderSignHelper reads. configure sets all
 * five at once, isConfigured needs every one non-empty, and reset sets them all to null.
 */
package com.melvolin.sign;

import android.text.TextUtils;

/**
 * The merchant and Alipay parameters of the current order, as the new-order reply gives them.
 */
public final class AlipayHelper
{
  static String partnerId;
  static String seller;
  static String rsaPrivate;
  static String rsaPublicKey;
  static String notifyUrl;

  public static void configure(String partner, String sellerId, String privateKey, String alipayPublicKey, String notify)
  {
    partnerId = partner;
    seller = sellerId;
    rsaPrivate = privateKey;
    rsaPublicKey = alipayPublicKey;
    notifyUrl = notify;
  }

  public static boolean isConfigured()
  {
    // TextUtils.isEmpty is true for both null and "", so this returns false after reset.
    return !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(seller) && !TextUtils.isEmpty(rsaPrivate) && !TextUtils.isEmpty(rsaPublicKey) && !TextUtils.isEmpty(notifyUrl);
  }

  public static void reset()
  {
    configure(null, null, null, null, null);
  }
}
