/*
 * Routes the network reply for a mobile-number submission to CommitMobileRequest: a body goes to
 * handleResponse, and a transport error goes to reportFailure with retCode -1.
 */
package com.melvolin.web;

final class CommitMobileCallback implements ResponseListener {
	private final CommitMobileListener callback;
	final CommitMobileRequest request;
	
	CommitMobileCallback(CommitMobileRequest request, CommitMobileListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		CommitMobileRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		CommitMobileRequest.reportFailure(-1, e, callback);		
	}
}
