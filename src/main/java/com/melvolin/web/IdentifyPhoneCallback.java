/*
 * Routes the network reply for phone verification to IdentifyPhoneRequest: a body goes to
 * handleResponse, and a transport error goes to reportFailure with retCode -1.
 */
package com.melvolin.web;

final class IdentifyPhoneCallback implements ResponseListener {
	private final IdentifyPhoneListener callback;
	final IdentifyPhoneRequest request;
	
	IdentifyPhoneCallback(IdentifyPhoneRequest request, IdentifyPhoneListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		IdentifyPhoneRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		IdentifyPhoneRequest.reportFailure(-1, e, callback);		
	}
}
