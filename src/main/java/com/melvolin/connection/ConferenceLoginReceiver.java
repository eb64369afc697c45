/*
 * Receives broadcasts for the login module, which registers it in reInit for the
 * ICEExceptionHandler network-exception action and unregisters it in stop; that action is
 * forwarded to onIceConnectionError, which handles it as a system drop.
 */
package com.melvolin.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvolin.log.AppLogger;

final class ConferenceLoginReceiver extends BroadcastReceiver {

	final ConferenceLoginModule	owner;

    ConferenceLoginReceiver(ConferenceLoginModule p_Owner) {

        this.owner = p_Owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        AppLogger.info("ConferenceLogin", "onReceive  (action : " + action
                + ")");

        if ("ICEExceptionHandler.ACTION_NETWORK_EXCEPTION".equals(action)) {

            owner.onIceConnectionError();
        }
    }
}
