/*
 * Bridges the conference server's callback interface into the app's message-driven modules. Each
 * override packs the event's fields into arg1, arg2 and obj, plus a Bundle when those are full,
 * then sends the Message to the module found in ModuleManager. The receiving module reads the
 * event by its code. Invite-state changes go to the invite module, and a conference start both
 * opens MainActivity and notifies the PSTN control module. Three callbacks, for apply-demo,
 * apply-rejected and server notices, only log.
 */
package com.melvolin.connection;

import Conference.AudioFrame;
import Conference.ConferenceCallbackDispatcher;
import Conference.InviteType;
import Conference.Invitee;
import Conference.InviteeEntry;
import Conference.MediaInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.main.MainActivity;

/**
 * Receives conference-server callbacks and reposts each one as a Message to the module that owns
 * it. Most go to the member module; conference end and auto-end go to the login module. Every
 * handler logs first. If the target module is not registered, the event is dropped after logging.
 */
final class ConferenceCallback extends ConferenceCallbackDispatcher {

    /**
     * option is an int, so it fits arg1 directly and goes out under code 114.
     */
    @Override
    public final void onOptionChanged(int option) {
        String text = "optionChanged   (option = " + option + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(114);
            msg.arg1 = option;
            msg.sendToTarget();
        }
    }

    /**
     * The Invitee reference itself is posted in obj under code 110, so the member module receives
     * the same object the dispatcher passed in.
     */
    @Override
    public final void onRoomKnocked(Invitee knocker) {
        String text = "roomKnocked   knocker (" + knocker.inviteId + ","
                + knocker.name + "," + knocker.address + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(110);
            msg.obj = knocker;
            msg.sendToTarget();
        }
    }

    /**
     * operator may be null; the log then shows an empty ID and obj is sent as null. The reason
     * goes in the Bundle because obj already holds the operator.
     */
    @Override
    public final void onConferenceEnded(Invitee operator, String reason) {
        String text = "conferenceEnded    (reason : " + reason
                + "    operatorId : " + (operator == null ? "" : operator.inviteId) + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase loginModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_LOGIN);
        if (loginModule != null) {
            Message msg = loginModule
                    .obtainMessage(102);
            msg.obj = operator;

            Bundle data = new Bundle();
            data.putString("reason", reason);

            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Routed to the invite module rather than the member module, under code 104.
     */
    @Override
    public final void onInviteStateChanged(InviteType type, InviteeEntry invitee) {
        String text = "inviteStateChanged   (newState = " + invitee.priority
                + "   contactId = " + invitee.invitee.inviteId + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase inviteModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_INVITE);
        if (inviteModule != null) {
            Message msg = inviteModule
                    .obtainMessage(104);
            // Only the enum ordinal is sent, so the receiver must map arg1 back with
            // InviteType.values(); reordering the enum constants changes what sent values mean.
            msg.arg1 = type.ordinal();
            msg.obj = invitee;
            msg.sendToTarget();
        }
    }

    /**
     * The whole MediaInfo for the new member is posted as code 107; its codec field is the one
     * this log labels termId.
     */
    @Override
    public final void onEntered(MediaInfo member) {
        String text = "entered  (nickname = " + member.label + "  contactId = "
                + member.shareInfo.code + "  termId = " + member.codec
                + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(107);
            msg.obj = member;
            msg.sendToTarget();
        }
    }

    /**
     * The rights object goes in obj under code 111; toString is used only for the log line.
     */
    @Override
    public final void onRightChanged(AudioFrame rights) {
        String text = "rightChanged   (rights = " + rights.toString() + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(111);
            msg.obj = rights;
            msg.sendToTarget();
        }
    }

    /**
     * Logged only; no module receives this event.
     */
    @Override
    public final void onNotifyApplyDemo(short termId) {
        String text = "notifyApplyDemo  (termID : " + termId + ")";
        AppLogger.info("ConferenceCallback", text);
    }

    /**
     * Logged only, under the same label text as the apply-demo notice.
     */
    @Override
    public final void onNotifyApplyRejected(short operatorID, short termID) {
        String text = "notifyApplyDemo  (operatorId : " + operatorID
                + "     termID = " + termID + ")";
        AppLogger.info("ConferenceCallback", text);
    }

    /**
     * role is a byte, so obj carries it boxed as a Byte; the operator and term IDs widen from
     * short into arg1 and arg2.
     */
    @Override
    public final void onActorChanged(short operatorId, short termId, byte role) {
        StringBuffer text = new StringBuffer();
        text.append("actorChanged   (operatorId = ").append(operatorId);
        text.append("   terminalId = ").append(termId);
        text.append("    actorType = ").append(role).append(")");
        AppLogger.info("ConferenceCallback", text.toString());

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(112);
            msg.arg1 = operatorId;
            msg.arg2 = termId;
            msg.obj = role;
            msg.sendToTarget();
        }
    }

    /**
     * Code 103 carries the operator in arg1, the renamed terminal in arg2 and the new name in obj.
     */
    @Override
    public final void onNicknameChanged(short operatorId, short termId, String name) {
        StringBuffer text = new StringBuffer();
        text.append("nicknameChanged   (operatorId = ").append(operatorId);
        text.append("   terminalId = ").append(termId);
        text.append("    newNickName = ").append(name).append(")");
        AppLogger.info("ConferenceCallback", text.toString());

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(103);
            msg.arg1 = operatorId;
            msg.arg2 = termId;
            msg.obj = name;
            msg.sendToTarget();
        }
    }

    /**
     * Four values must travel, so reason goes in obj and callbackCategory goes in the message's
     * Bundle under the key "callbackCategory".
     */
    @Override
    public final void onLeft(short operatorId, short termId,
            String callbackCategory, String reason) {
        StringBuffer text = new StringBuffer();
        text.append("left   (operatorId = ").append(operatorId);
        text.append("   terminalId = ").append(termId);
        text.append("    callbackCategory = ").append(callbackCategory);
        text.append("    reason = ").append(reason).append(")");
        AppLogger.info("ConferenceCallback", text.toString());

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(108);
            msg.arg1 = operatorId;
            msg.arg2 = termId;
            msg.obj = reason;

            Bundle data = msg.getData();
            if (null == data) {
                data = new Bundle();
            }
            data.putString("callbackCategory", callbackCategory);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * lockState is boxed to a Boolean in obj under code 113; true means locked, as the log line
     * shows.
     */
    @Override
    public final void onRoomStateChanged(boolean lockState) {
        String text = "roomStateChanged   (locked = " + lockState + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(113);
            msg.obj = lockState;
            msg.sendToTarget();
        }
    }

    /**
     * count is the total member number, sent in arg1 under code 109.
     */
    @Override
    public final void onMemberCountChanged(int count) {
        String text = "memberCount    (totalNumber = " + count + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message msg = memberModule
                    .obtainMessage(109);
            msg.arg1 = count;
            msg.sendToTarget();
        }
    }

    /**
     * The parameter named msg is the agenda text, which is why the Message here is called message.
     */
    @Override
    public final void onAgendaUpdated(String msg) {
        String text = "agendaUpdated   (agenda : " + msg + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase memberModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_MEMBER);
        if (memberModule != null) {
            Message message = memberModule
                    .obtainMessage(115);
            message.obj = msg;
            message.sendToTarget();
        }
    }

    /**
     * Bypasses the member and login modules: it brings up MainActivity first and then, if the PSTN
     * control module is registered, sends it PstnControl.CONFERENCE_BEGAN.
     */
    @Override
    public final void onConferenceBegan() {
        String text = "conferenceBegan ";
        AppLogger.info("ConferenceCallback", text);

        Context context = CloudApp.getInstance().getApplicationContext();

        // 返回主页面
        Intent intent = new Intent(context, MainActivity.class);
        // The context is the application context, not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        ModuleBase pstnModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_PSTNCTL);
        if (pstnModule != null) {
            pstnModule.sendEmptyMessage(PstnControl.CONFERENCE_BEGAN);
        }
    }

    /**
     * remainingSeconds is the countdown before the conference ends automatically, sent in arg1
     * under code 105 to the login module.
     */
    @Override
    public final void onConfirmAutoEnd(int remainingSeconds) {
        String text = "confirmAutoEnd    (countDownSeconds = "
                + remainingSeconds + ")";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase loginModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_LOGIN);
        if (loginModule != null) {
            Message msg = loginModule
                    .obtainMessage(105);
            msg.arg1 = remainingSeconds;
            msg.sendToTarget();
        }
    }

    /**
     * Sent as empty message 106, the counterpart of code 105; no data is needed.
     */
    @Override
    public final void onAutoEndCancelled() {
        String text = "autoEndCancelled";
        AppLogger.info("ConferenceCallback", text);

        ModuleBase loginModule = ModuleManager.getInstance().getModule(
                ModuleType.MODTP_LOGIN);
        if (loginModule != null) {
            loginModule.sendEmptyMessage(106);
        }
    }

    /**
     * Logged only; the status ID is not forwarded.
     */
    @Override
    public final void onServerNotify(int status) {
        String text = "serverNotify  (id = " + status + ")";
        AppLogger.info("ConferenceCallback", text);
    }

}
