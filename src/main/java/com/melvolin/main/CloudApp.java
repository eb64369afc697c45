/*
 * Application singleton that keeps login state (token, account, password and user id) and a list
 * of registered activities. At start it installs crash handling and sets up logging, the ICE
 * communicator and log reporting. The token alone decides isLoggedIn, and setting a non-empty one
 * posts an ongoing notification that opens MainActivity. logout and onTerminate both tear down the
 * conference and the notification. onTerminate also finishes tracked activities and queues message
 * 1 on exitHandler after 5 s, which cancelExit removes.
 */
package com.melvolin.main;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.common.util.StringUtil;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.connection.IceCommunicator;
import com.melvolin.log.AppLogger;
import com.melvolin.log.CrashHandler;
import com.melvolin.log.LogLevel;
import com.melvolin.log.LogReportConfig;
import com.melvolin.log.LogUtil;
import com.cmeetingphone.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudApp extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static CloudApp instance;
	/**
	 * Raw list filled by addActivity and removeActivity, which onTerminate walks to finish screens
	 * still running.
	 */
	private List activities = new ArrayList();

	public static CloudApp getInstance() {
		return instance;
	}

	private Handler exitHandler = new CloudAppHandler(this);

	// Kills the application process
	static void exitApp() {
		AppLogger.debug("CloudApp", "exit");
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
	}

	public final void addActivity(Activity cloudActivity) {
		activities.add(cloudActivity); 
	}

	private String token = null;


	public final void setToken(final String token) {
		// A null or empty token skips the notification but is still stored, which makes isLoggedIn
		// false.
		if (!TextUtils.isEmpty(token)) {
			final Context applicationContext = instance.getApplicationContext();
			final Notification notification = new Notification();
			notification.when = System.currentTimeMillis();
			notification.icon = R.drawable.ic_launcher;
			final String appName = applicationContext.getString(R.string.app_name);
			final String content = applicationContext.getString(R.string.notification_content);
			notification.tickerText = applicationContext.getString(R.string.tick_text, appName, content);
			// FLAG_NO_CLEAR keeps the notification when the user clears notifications, so it stays
			// until code cancels it.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			// The request code is 0 with FLAG_UPDATE_CURRENT and the notify id is 1, so a repeated
			// call replaces the earlier notification instead of adding another.
			notification.setLatestEventInfo(applicationContext, appName, content, PendingIntent.getActivity(applicationContext, 0, new Intent(applicationContext, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
			((NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
		}
		this.token = token;
	}

	public final void cancelExit() {
		// Removes the delayed message 1 that onTerminate queues. LoginActivity calls this on
		// create so a pending exit is called off.
		exitHandler.removeMessages(1);
	}

	public final void removeActivity(Activity cloudActivity) {
		activities.remove(cloudActivity); 
	}
	
	private String account;
	private String password;
	private String userId;

	public final void setAccount(final String account) {
		this.account = account;
	}

	public final String getToken() {
		return token;
	}

	public final void setPassword(final String password) {
		this.password = password;
	}

	public final boolean isLoggedIn() {
		return !StringUtil.isEmpty(token);
	}

	public final void setUserId(final String userId) {
		this.userId = userId;
	}

	public final String getAccount() {
		// Falls back to AccountPrefs when the cached value is null or empty. After logout nulls
		// the field, the next call reads the preferences again.
		if (StringUtil.isEmpty(this.account)) {
			this.account = AccountPrefs.getAccount();
		}
		return this.account;
	}

	public final String getPassword() {
		if (StringUtil.isEmpty(this.password)) {
			this.password = AccountPrefs.getPassword();
		}
		return this.password;
	}

	/**
	 * True when either the account or the password is non-empty, counting values loaded from
	 * AccountPrefs.
	 */
	public final boolean hasSavedCredentials() {
		return (!StringUtil.isEmpty(getAccount())) || (!StringUtil.isEmpty(getPassword()));
	}

	// Not getUserId: android-all's ContextWrapper has a hidden int getUserId().
	public final String getAppUserId() {
		return userId;
	}

	/**
	 * The token is cleared first, so isLoggedIn is false before teardown. LoginActivity then
	 * starts with "logout" set to true, which stops its auto-login. FLAG_ACTIVITY_NEW_TASK is
	 * needed because the start goes through the application context. The method always returns
	 * true.
	 */
	public final boolean logout() {
		AppLogger.debug("CloudApp", "logout");
		token = null;
		ConferenceRoomControl.getInstance().destroyConference();
		account = null;
		password = null;
		userId = null;
		NotificationHelper.cancelNotification();
		InviteMemberManager.getInstance().reset();
		final Context applicationContext = getApplicationContext();
		final Intent intent = new Intent(applicationContext, LoginActivity.class);
		intent.putExtra("logout", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		applicationContext.startActivity(intent);
		return true;
	}

	@Override 
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The previous default handler is read before it is replaced and is handed to CrashHandler
		// with the context.
		final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(),
																   defaultUncaughtExceptionHandler));
		// The logger is set up first so the steps after it can log. Log reporting is configured
		// from the logsvr string before error logs are reported.
		AppLogger.init(LogLevel.INF);
		IceCommunicator.init();
		LogReportConfig.getInstance().initFromAddress(getString(R.string.logsvr));
		LogUtil.reportErrLog();
		AppLogger.info("CloudApp", "-----------onCreate----------");
	}
	
	@Override
	public void onLowMemory() {
		AppLogger.debug("CloudApp", "onLowMemory");
		System.gc();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		for (Iterator localIterator = activities.iterator(); localIterator.hasNext();) {
			Activity activity = (Activity) localIterator.next();
			// Skips null entries and activities that are already finishing.
			if ((activity != null) && (!activity.isFinishing())) {
				activity.finish();
			}
		}
		token = null;
		if (ConferenceRoomControl.getInstance() != null){
			ConferenceRoomControl.getInstance().destroyConference();
		}
		LocalContactHelper.getInstance().release();
		NotificationHelper.cancelNotification();
		// The exit is only scheduled, 5000 ms ahead, so cancelExit can still call it off.
		exitHandler.sendEmptyMessageDelayed(1, 5000L);
		super.onTerminate();
	}	
	
}
