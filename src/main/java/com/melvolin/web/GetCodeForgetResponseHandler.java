/*
 * A body, even a null one, goes to GetCodeForgetRequest.handleResponse, which turns null into
 * NullResultException. A transport exception goes straight to reportFailure, so it is logged as
 * well.
 */
package com.melvolin.web;

/**
 * Adapts ResponseListener to GetCodeForgetListener; transport errors are reported with retCode -1.
 */
final class GetCodeForgetResponseHandler implements ResponseListener {
	private final GetCodeForgetListener callback;

	GetCodeForgetResponseHandler(GetCodeForgetListener callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		GetCodeForgetRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		GetCodeForgetRequest.reportFailure(-1, e, callback);
	}
}
