/*
 * A body, even a null one, goes to IdentifyForgetRequest.handleResponse, which reports null as
 * NullResultException. A transport exception goes to reportFailure, which turns it into the
 * listener's message through WebErrorMessages.
 */
package com.melvolin.web;

/**
 * Adapts ResponseListener to IdentifyForgetListener; transport errors are reported with retCode -1.
 */
final class IdentifyForgetResponseHandler implements ResponseListener {
	private final IdentifyForgetListener callback;

	IdentifyForgetResponseHandler(IdentifyForgetListener callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		IdentifyForgetRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		IdentifyForgetRequest.reportFailure(-1, e, callback);
	}
}
