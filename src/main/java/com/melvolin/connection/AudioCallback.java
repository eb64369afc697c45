/*
 * Forwards audio-related conference callbacks to the audio module as Android Messages. Each
 * handler logs the event and looks up the module registered as MODTP_AUDIO in ModuleManager. When
 * that module exists, it sends a message whose code names the event: 201 for a status change, 203
 * for a speaker update and 204 for a close-all. AudioControl.handleMessage switches on these
 * codes. When no audio module is registered, the event is only logged.
 */
package com.melvolin.connection;

import Conference.AudioCallbackDispatcher;
import Conference.ConferenceStatus;

import android.os.Message;

import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;

final class AudioCallback extends AudioCallbackDispatcher {

    @Override
    public final void updateSpeaker(short nTermID) {
        String text = "updateSpeaker  (termID : " + nTermID + ")";
        AppLogger.info("AudioCallback", text);

        ModuleBase audioModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_AUDIO);
        if (audioModule != null) {
            Message msg = audioModule
                    .obtainMessage(203);
            // The short term ID widens to int in arg1 and the receiver casts it back to short, so
            // an ID such as -1 survives the round trip.
            msg.arg1 = nTermID;
            msg.sendToTarget();
        }
    }

    @Override
    public final void updateStatus(short operatorID, short termID,
            ConferenceStatus status) {
        StringBuffer sz = new StringBuffer();
        sz.append("updateStatus   (operatorID : ").append(operatorID);
        sz.append("   termID :").append(termID);
        sz.append("   status : ").append(status.toString()).append(")");
        AppLogger.info("AudioCallback", sz.toString());

        ModuleBase audioModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_AUDIO);
        if (audioModule != null) {
            Message msg = audioModule
                    .obtainMessage(201);
            msg.arg1 = operatorID;
            msg.arg2 = termID;
            msg.obj = status;
            msg.sendToTarget();
        }
    }

    @Override
    public final void closeAll(short operatorID) {
        String text = "closeAll  (operatorID : " + operatorID + ")";
        AppLogger.info("AudioCallback", text);

        ModuleBase audioModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_AUDIO);
        if (audioModule != null) {
            Message msg = audioModule
                    .obtainMessage(204);
            msg.arg1 = operatorID;
            msg.sendToTarget();
        }
    }

}
