/*
 * Asynchronous ICE ping callback for one probe. Whether the ping answers or fails, it posts
 * message 1 to AccessDetector's handler with its sequence number in arg1 and true or false in obj.
 */
package com.melvolin.connection;

import Ice.LocalException;

import android.os.Handler;
import android.os.Message;

import com.melvolin.log.AppLogger;

final class PingCallback extends Ice.Callback_Object_ice_ping {
	private final AccessDetector owner;
	/**
	 * Passed back in arg1 so that onIcePingFinish can tell which probe answered.
	 */
	int sequence;

	PingCallback(AccessDetector detector, int seqNum) {
		owner = detector;
		sequence = seqNum;
	}
	
	@Override
	public void response() {
		AppLogger.info("AccessDetect","ICEPingCallBack response(sn = " + sequence + ")");
		Handler handler = this.owner.handler;
		Message pingResult = handler
				.obtainMessage(1);
		pingResult.arg1 = sequence;
		pingResult.obj = true;
		pingResult.sendToTarget();
	}

	@Override
	public void exception(LocalException ex) {
		AppLogger.warn("AccessDetect","ICEPingCallBack exception(" + ex.ice_name() + "   sn = )");
		Handler handler = this.owner.handler;
		Message msg = handler
				.obtainMessage(1);
		msg.arg1 = sequence;
		msg.obj = false;
		msg.sendToTarget();
	}
}
