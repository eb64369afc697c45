package com.melvolin.main;

import android.content.Context;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.log.AppLogger;

/**
 * Work that follows a manual web login, as AutoLoginCallback does after a silent one: when the
 * access token of the reply names a running conference, the conference login starts. reconnecting
 * true would also begin the conference once logged in; the login screen passes false (join only).
 */
final class PostLoginTask {

	final void start(Context context, boolean reconnecting) {
		ConferenceParameter param = ConferenceParameter.getInstance();
		AppLogger.info("PostLoginTask", "start  (conference ready = " + param.isReady() + ")");
		if (param.isReady()) {
			param.setReconnecting(reconnecting);
			ConferenceRoomControl.startLogin();
		}
	}
}
