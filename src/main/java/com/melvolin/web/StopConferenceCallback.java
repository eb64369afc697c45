/*
 * Routes the network reply for ending a conference to StopConferenceRequest: a body goes to
 * handleResponse, and a transport error goes to reportFailure with retCode -1.
 */
package com.melvolin.web;

final class StopConferenceCallback implements ResponseListener {
	private final StopConferenceListener callback;
	final StopConferenceRequest request;
	
	StopConferenceCallback(StopConferenceRequest request, StopConferenceListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		StopConferenceRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		StopConferenceRequest.reportFailure(-1, e, callback);		
	}
}
