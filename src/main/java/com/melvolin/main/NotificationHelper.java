/*
 * Cancels the notification posted with id 1, using the NotificationManager from the application
 * context of CloudApp's instance.
 */
package com.melvolin.main;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
	public static void cancelNotification() {
		CloudApp app = CloudApp.getInstance();
		Context context = app.getApplicationContext();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}

}
