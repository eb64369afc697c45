/*
 * Adapts the low-level HTTP response callback to an account-info listener: transport errors are
 * forwarded with code -1, and the raw success text goes to static helpers on the request class.
 */
package com.melvolin.web;

final class AccountInfoResponseHandler implements ResponseListener {
	
	final AccountInfoRequest owner;
	private final AccountInfoListener listener;

	AccountInfoResponseHandler(AccountInfoRequest owner, final AccountInfoListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onError(Exception e) {
		AccountInfoRequest.reportError(-1, e, listener);
	}
	
	@Override
	public final void onSuccess(String result) {
		AccountInfoRequest.handleResponse(result, listener);
	}
}
