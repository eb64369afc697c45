/*
 * Moves ICE ping results and the end-of-probing signal onto this handler's thread and hands each
 * one to the AccessDetector passed in.
 */
package com.melvolin.connection;

import android.os.Handler;
import android.os.Message;

final class AccessHandler extends Handler {
	private final AccessDetector owner;

	AccessHandler(AccessDetector detector) {
		owner = detector;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ping result
		case 1: {
			int sequence = msg.arg1;
			// The unboxing throws if obj is not a Boolean, so every sender of message 1 must set
			// obj to true or false.
			boolean result = (Boolean) msg.obj;
			owner.onIcePingFinish(sequence, result);
			break;
		}

		// probing finished
		case 2: {
			owner.finishDetect();
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
