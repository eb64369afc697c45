/*
 * Handles connectivity changes and the end of a conference for NetworkStateHelper. When the
 * network comes back while the room state is notLogin or offLine, it starts a login. When the
 * network is lost during a conference that has begun, it posts message 19 with NO_NETWORK to the
 * login module. The conference-ended action unregisters this receiver, so no further events
 * arrive.
 */
package com.melvolin.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.core.DropReason;
import com.melvolin.log.AppLogger;
import com.common.util.DialogHelper;

final class NetworkReceiver extends BroadcastReceiver {

    final NetworkStateHelper helper;

    NetworkReceiver(NetworkStateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Availability is checked with the helper's stored context, not the context passed to
            // onReceive.
            boolean isNetWorkAviable = DialogHelper.isNetworkAvailable(helper.context);
            boolean hasConferenceBegan;
            // Without a PstnControl instance the conference counts as not begun, so a lost network
            // then posts nothing.
            if (PstnControl.getInstance() != null) {
                hasConferenceBegan = PstnControl.getInstance().isBegan();
            } else {
                hasConferenceBegan = false;
            }

            AppLogger.info("NetworkStateHelp", "NetWorkReceiver onReceive(hasNet = " + isNetWorkAviable + "  hasConferenceBegan = " + hasConferenceBegan + ")");

            if (isNetWorkAviable) {
                ConferenceState state = ConferenceRoomControl.getInstance().getConferenceState();
                // Any other state is left alone, so repeated connectivity events during a session
                // do not restart login.
                if (state == ConferenceState.notLogin || state == ConferenceState.offLine) {
                    ConferenceRoomControl.getInstance().startLogin();
                }
            } else {
                if (hasConferenceBegan && ConferenceLoginModule.getInstance() != null) {
                    Message msg = ConferenceLoginModule.getInstance().obtainMessage(19);
                    msg.obj = DropReason.NO_NETWORK;
                    msg.sendToTarget();
                }
            }

        } else if ("ConferenceLogin.ACTION_CONFERENCE_ENDED".equals(action)) {
            helper.unregister();
        }

    }
}
