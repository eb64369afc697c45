/*
 * Lazily created singleton that holds the call-state flags PhoneStateDispatcher updates and other
 * classes read, and that attaches the dispatcher to TelephonyManager. registerListener attaches
 * it; unregisterListener only clears the reference, which the dispatcher checks before handling
 * any event.
 */
package com.melvolin.connection;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melvolin.main.CloudApp;
import com.melvolin.log.AppLogger;

public final class PhoneStateHelper {

	private final PhoneStateListener stateListener;
	private static PhoneStateHelper instance;
	boolean offHook;
	boolean selfHostFlag;
	PhoneStateListener registeredListener = null;

	private PhoneStateHelper() {
		stateListener = new PhoneStateDispatcher(this);
	}

	public static PhoneStateHelper getInstance() {
		if (instance == null) {
			instance = new PhoneStateHelper();
		}
		return instance;
	}

	public final boolean isSelfPstnHost() {
		return selfHostFlag;
	}

	public final boolean isOffHook() {
		return offHook;
	}

	final void registerListener() {
		// The null check makes repeated calls do nothing while a listener is set, so listen runs
		// at most once per unregister cycle.
		if (this.registeredListener == null) {
			TelephonyManager telMgr = (TelephonyManager) CloudApp.getInstance().getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			this.registeredListener = this.stateListener;
			telMgr.listen(this.registeredListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	final void unregisterListener() {
		AppLogger.debug("PhoneStateHelp", "unregisterPhoneStateReceiver");
		if (this.registeredListener != null) {
			this.registeredListener = null;
		}
	}
}
