package com.melvolin.main;

import android.os.Handler;
import android.os.Message;

final class CloudAppHandler extends Handler {
	final CloudApp app;

	CloudAppHandler(CloudApp app) {
		super();
		this.app = app;
	}

	/** 消息队列的处理函数 */
	@Override
	public final void handleMessage(Message message) {
		// Only what == 1 is handled; it triggers CloudApp.exitApp. Other codes are
		// ignored.
		switch (message.what) {
		case 1:
			CloudApp.exitApp();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}

}
