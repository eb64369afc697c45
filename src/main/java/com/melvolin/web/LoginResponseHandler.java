/*
 * Bridges the HTTP response callback to a LoginCallback: transport errors become onLoginFail(-1,
 * e), and response text is parsed by WebLoginRequest.handleLoginResponse.
 */
package com.melvolin.web;

final class LoginResponseHandler implements ResponseListener {
	
	final WebLoginRequest owner;
	private final LoginCallback loginCallback;

	LoginResponseHandler(WebLoginRequest owner, final LoginCallback listener) {
		this.owner = owner;
		this.loginCallback = listener;
	}

	@Override
	public final void onError(Exception e) {
		loginCallback.onLoginFail(-1, e);
	}
	
	@Override
	public final void onSuccess(String result) {
		WebLoginRequest.handleLoginResponse(result, loginCallback);
	}
}
