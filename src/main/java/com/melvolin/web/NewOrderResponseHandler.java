/*
 * Parses the new-order reply and configures AlipayHelper from it before reporting success. With
 * retCode 0 the reply must hold an orderId and a partnerInfo string that itself contains JSON.
 * When that inner object has all four partner fields, they and the outer notifyUrl are passed to
 * AlipayHelper.configure. Success is reported only if AlipayHelper.isConfigured() then returns
 * true; otherwise a format error is reported and the helper is reset.
 */
package com.melvolin.web;

import com.melvolin.log.AppLogger;
import com.melvolin.sign.AlipayHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class NewOrderResponseHandler implements ResponseListener {
	
	final NewOrderRequest owner;
	/**
	 * onSuccess returns the amount that was given to createOrder, not a value read from the reply.
	 */
	private final float amount;
	private final NewOrderListener listener;

	NewOrderResponseHandler(NewOrderRequest owner, float amount, final NewOrderListener listener) {
		this.owner = owner;
		this.amount = amount;
		this.listener = listener;
	}

	@Override
	public final void onError(Exception e) {
		NewOrderRequest.reportError(-1, e, listener);
	}
	
	@Override
	public final void onSuccess(String result) {
		int retCode = -1;
		if (result == null) {
			AppLogger.error("NewOrderUtil", "onResponse (result is null)");
			NewOrderRequest.reportError(-1, new NullResultException(), listener);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("retCode")) {
					retCode = json.getInt("retCode");
					if (retCode == 0) {
						if (json.has("orderId")) {
							String orderId = json.getString("orderId");
							// getString throws JSONException if partnerInfo is absent, or if
							// notifyUrl is absent when configuring; either case lands in the catch
							// below as a format error.
							String partnerInfo = json.getString("partnerInfo");
							JSONObject partnerJson = new JSONObject(partnerInfo);
							if (partnerJson.has("partnerId") && partnerJson.has("seller") && partnerJson.has("rsaPrivate") && partnerJson.has("rsaAlipayPublic")) {
								AlipayHelper.configure(partnerJson.getString("partnerId"),
												partnerJson.getString("seller"),
												partnerJson.getString("rsaPrivate"),
												partnerJson.getString("rsaAlipayPublic"),
												json.getString("notifyUrl"));
							}
							// isConfigured() is consulted even when the partner fields were
							// incomplete, so in that case whatever configuration the helper
							// already held decides success.
							if (AlipayHelper.isConfigured()) {
								listener.onSuccess(amount, orderId);
							} else {
								NewOrderRequest.reportError(retCode, new ErrorFormatException(), listener);
								AlipayHelper.reset();
							}
						} else {
							AppLogger.error("NewOrderUtil", "onResponse   no versionInfo");
							NewOrderRequest.reportError(retCode, new ErrorFormatException(), listener);
						}
					} else {
						AppLogger.warn("NewOrderUtil", "onResponse ( retCode = " + retCode + ")");
						NewOrderRequest.reportError(retCode, null, listener);
					}
				} else {
					AppLogger.error("NewOrderUtil", "onResponse  (no retCode)");
					NewOrderRequest.reportError(-1, new ErrorFormatException(), listener);
				}
			} catch (JSONException e) {
				// the response may carry the signing keys, so it is not logged
				AppLogger.error("NewOrderUtil", "onResponse  " + e.getClass().getName());
				// retCode is 0 here when the inner parsing failed, but the passed exception makes
				// reportError ignore it.
				NewOrderRequest.reportError(retCode, new ErrorFormatException(), listener);
			}
		}
	}
}
