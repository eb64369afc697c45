/*
 * Owns one NetworkReceiver registered on the application context for connectivity changes and the
 * conference-ended action. register adds it only when none is held, and unregister removes and
 * forgets it, so the pair can repeat across conferences without registering the receiver twice.
 */
package com.melvolin.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;

public final class NetworkStateHelper {

    Context context;
    private BroadcastReceiver receiver;
    private static NetworkStateHelper instance;

    private NetworkStateHelper() {
        context = CloudApp.getInstance().getApplicationContext();
    }

    /**
     * Created on first use; the constructor needs CloudApp's instance to exist already.
     */
    static NetworkStateHelper getInstance() {
        if (instance == null) {
            instance = new NetworkStateHelper();
        }
        return instance;
    }

    public void register() {
        if (receiver == null) {
            receiver = new NetworkReceiver(this);
            AppLogger.debug("NetworkStateHelp", "registerNetWorkReceiver");
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("ConferenceLogin.ACTION_CONFERENCE_ENDED");
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * A second call does nothing, because the receiver is set to null after it is removed.
     */
    void unregister() {
        AppLogger.debug("NetworkStateHelp", "unregisterNetWorkReceiver");
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
