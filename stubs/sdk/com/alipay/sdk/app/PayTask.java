/*
 * Stand-in for the Alipay SDK's PayTask (billing, outside this app and not rebuilt here). It takes
 * no money: every order answers unpaid (resultStatus 4000), except the next order after a test's
 * own call to markNextPaid(); that one answers 9000, with the order, a new trade_no, the buyer and
 * success="true", signed SHA1withRSA with this stand-in's own key (getPublicKey()).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final KeyPair KEYS;
    private static final AtomicReference<String> nextBuyer = new AtomicReference<String>();
    private static final AtomicLong tradeCount = new AtomicLong();

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public PayTask(Activity activity) {
    }

    /** The public key (Base64 X.509) the merchant server hands out as rsaAlipayPublic. */
    public static String getPublicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** A test's own call: the next order paid here succeeds, paid by buyerId. */
    public static void markNextPaid(String buyerId) {
        nextBuyer.set(buyerId);
    }

    public String pay(String payInfo) {
        int signAt = payInfo.indexOf("&sign=");
        String order = signAt < 0 ? payInfo : payInfo.substring(0, signAt);
        String buyer = nextBuyer.getAndSet(null);
        if (buyer == null) {
            return "resultStatus={4000};memo={not paid};result={}";
        }
        String content = order + "&trade_no=\"" + System.currentTimeMillis() + tradeCount.incrementAndGet() + "\"&buyer_id=\"" + buyer
                + "\"&success=\"true\"";
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KEYS.getPrivate());
            signature.update(content.getBytes("UTF-8"));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
        } catch (Exception e) {
            return "resultStatus={4000};memo={" + e + "};result={}";
        }
    }
}
