/*
 * Stand-in for the Alipay SDK's PayTask (billing, outside this app and not rebuilt here). It takes
 * no money: every order answers unpaid (resultStatus 4000), except an order whose out_trade_no a
 * test has marked paid with markPaid(); that one answers 9000 once, with the order, a new trade_no,
 * the buyer and success="true", signed SHA1withRSA with this stand-in's own key (getPublicKey()).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PayTask {
    private static final KeyPair KEYS;
    private static final Map<String, String> paidOrders = new ConcurrentHashMap<String, String>();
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

    /** A test's own call: the next payment of this order succeeds, paid by buyerId. */
    public static void markPaid(String outTradeNo, String buyerId) {
        paidOrders.put(outTradeNo, buyerId);
    }

    public String pay(String payInfo) {
        int signAt = payInfo.indexOf("&sign=");
        String order = signAt < 0 ? payInfo : payInfo.substring(0, signAt);
        String outTradeNo = null;
        for (String pair : order.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                outTradeNo = pair.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        String buyer = outTradeNo == null ? null : paidOrders.remove(outTradeNo);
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
