/*
 * Routes the network reply for an update check to VersionUpdateRequest: a body goes to
 * handleResponse, and a transport error goes to reportFailure with retCode -1.
 */
package com.melvolin.web;

final class VersionUpdateCallback implements ResponseListener {
	private final VersionUpdateListener callback;
	final VersionUpdateRequest request;
	
	VersionUpdateCallback(VersionUpdateRequest request, VersionUpdateListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		VersionUpdateRequest.handleResponse(result, callback);
	}

	@Override
	public void onError(Exception e) {
		VersionUpdateRequest.reportFailure(-1, e, callback);
	}
}
