/*
 * Carries one HTTP outcome onto the Handler's thread. It clears the owner's requesting flag first,
 * so a listener may start a new request, and then calls onSuccess or onError.
 */
package com.melvolin.web;

final class ResponseDispatcher implements Runnable {
	
	final BaseRequest owner;
	private ResponseListener listener;
	private String resultText;
	private boolean noError;
	private Exception errObj;

	ResponseDispatcher(BaseRequest owner, boolean noError, String resultText, Exception errObj, ResponseListener listener) {
		this.owner = owner;
		this.listener = listener;
		this.resultText = resultText;
		this.noError = noError;
		this.errObj = errObj;
	}

	@Override
	public final void run() {
		owner.requesting = false;
		// With a null listener the flag is still cleared.
		if (listener != null) {
			if (noError) {
				listener.onSuccess(resultText);
			} else {
				listener.onError(errObj);
			}
		}
	}
}
