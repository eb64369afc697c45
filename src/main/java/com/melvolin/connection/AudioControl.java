/*
 * Sends microphone commands for conference terminals to the audio server and turns the results
 * into broadcasts that stay within this app. openMic, closeMicEx and requestCloseAll each fetch a
 * typed proxy, log the request and start an asynchronous call. Each call's response object posts a
 * failure code (11, 12 or 13) back to this module. handleMessage takes those codes plus the ones
 * from AudioCallback, updates the MediaInfo records held by MemberModule and broadcasts an Intent.
 * init must run before getInstance returns anything but null.
 */
package com.melvolin.connection;

import Conference.AudioCtrlPrx;
import Conference.AudioCtrlPrxHelper;
import Conference.CallStatus;
import Conference.ConferenceStatus;
import Conference.MediaInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;
import com.melvolin.web.RequestLogger;
import com.cmeetingphone.main.R;
import com.common.util.NameFormatter;

import java.util.Collection;

public final class AudioControl extends ModuleBase {

    private static AudioControl instance;

    /**
     * Built once per instance and handed out by getData; its handlers post to the module
     * registered as MODTP_AUDIO, the type this class reports.
     */
    private AudioCallback audioCallback = null;

    private AudioControl(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        audioCallback = new AudioCallback();
    }

    public static AudioControl getInstance() {
        return instance;
    }

    /**
     * Creates the instance only on the first call; later calls are ignored and the first context
     * stays.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AudioControl(context);
        }
    }

    private void logError(Exception ex) {
        IceExceptionHandler.handleException(context, ex);
    }

    /**
     * Runs for code 204: marks every member except this device and the PSTN host as ACLOSE, then
     * broadcasts ACTION_ALLMIC_CLOSED.
     */
    private void closeAllMics() {
        AppLogger.debug("AudioControl", "onCloseAll");

        MediaInfo mediaInfo = MemberModule.getInstance().getSelfMember();
        CallStatus pstn = PstnControl.getInstance().getPstnHost();
        for (MediaInfo member : (Collection<MediaInfo>) MemberModule.getInstance().getMembers()
                .values()) {
            // codec is the field logged as termId for members, so this test skips the local
            // member.
            if (member.codec == mediaInfo.codec) {
                continue;
            } else if (pstn != null && member.shareInfo.code == pstn.code) {
                continue;
            } else {
                member.quality = ConferenceStatus.ACLOSE;
            }
        }

        Intent intent = new Intent("AudioControl.ACTION_ALLMIC_CLOSED");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Returns null when login has no audio service proxy. checkedCast asks the server whether the
     * object supports the audio interface, so this is a remote call and yields null on a type
     * mismatch.
     */
    private static AudioCtrlPrx getProxy() {
        Ice.ObjectPrx svrProxy = ConferenceLoginModule.getInstance()
                .getServiceProxy(ServiceType.SVR_AUDIO);
        if (svrProxy == null) {
            AppLogger.warn("AudioControl", "getProxy (SvrModule is null)");
            return null;
        }

        AudioCtrlPrx proxy = AudioCtrlPrxHelper.checkedCast(ConferenceLoginModule.getInstance().getServiceProxy(ServiceType.SVR_AUDIO));
        return proxy;
    }

    /**
     * Returns true once the asynchronous request has started, not when the microphone opens. False
     * means no proxy was available, and a failure arrives later as code 11 through
     * OpenMicResponse.
     */
    public final boolean openMic(short termId) {
        boolean result = false;
        AudioCtrlPrx proxy = getProxy();
        if (proxy != null) {
            StringBuffer s = new StringBuffer();
            s.append("begin_openMicEx (");
            RequestLogger.appendNetworkInfo(s);
            s.append("  termId = ").append(termId).append(")");
            AppLogger.info("AudioControl", s.toString());
            proxy.begin_openMicEx(termId, new OpenMicResponse(this, termId));
            result = true;
        }
        return result;
    }

    /**
     * Same contract as openMic, with failures reported as code 12 through CloseMicResponse.
     */
    public final boolean closeMicEx(short termId) {
        boolean result = false;
        AudioCtrlPrx proxy = getProxy();
        if (proxy != null) {
            StringBuffer s = new StringBuffer();
            s.append("begin_closeMicEx (");
            RequestLogger.appendNetworkInfo(s);
            s.append("  termId = ").append(termId).append(")");
            AppLogger.info("AudioControl", s.toString());
            proxy.begin_closeMicEx(termId, new CloseMicResponse(this, termId));
            result = true;
        }
        return result;
    }

    /**
     * With no proxy nothing is sent; a server failure arrives as code 13 through
     * CloseAllMicResponse.
     */
    public final void requestCloseAll() {
        AudioCtrlPrx proxy = getProxy();
        if (proxy != null) {
            StringBuffer s = new StringBuffer();
            s.append("begin_closeAll (");
            RequestLogger.appendNetworkInfo(s);
            s.append(")");
            AppLogger.info("AudioControl", s.toString());
            proxy.begin_closeAll(new CloseAllMicResponse(this));
        }

    }

    @Override
    public final ModuleType getModuleType() {
        return ModuleType.MODTP_AUDIO;
    }

    @Override
    public final void release() {
        super.stop(LineOffReason.QUIT_MEETING);
    }

    @Override
    public final void stop(LineOffReason exitType) {
        super.stop(exitType);
    }

    @Override
    public final Object getData() {
        return audioCallback;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Open-mic failure: arg1 carries the term ID and obj carries the Ice exception.
            case 11: {
                short termId = (short) msg.arg1;
                Exception ex = (Exception) msg.obj;
                logError(ex);

                // Stays empty when the member is no longer known, so the localized message is
                // still built, just with an empty name.
                String name = "";
                MediaInfo user = MemberModule.getInstance().getMember(termId);
                if (user != null) {
                    name = NameFormatter.format(user.label, user.owner);
                }
                String errInfo = context.getString(R.string.fail_openmic, name,
                        IceExceptionHandler.getErrorMessage(context, ex));
                Intent intent = new Intent("AudioControl.ACTION_OPENMIC_FAIL");
                intent.putExtra("errInfo", errInfo);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
                break;
            // Close-mic failure, laid out the same way as code 11.
            case 12: {
                short termId = (short) msg.arg1;
                Exception ex = (Exception) msg.obj;
                logError(ex);

                String name = "";
                MediaInfo user = MemberModule.getInstance().getMember(termId);
                if (user != null) {
                    name = NameFormatter.format(user.label, user.owner);
                }
                String errInfo = context.getString(R.string.fail_closemic, name,
                        IceExceptionHandler.getErrorMessage(context, ex));
                Intent intent = new Intent("AudioControl.ACTION_CLOSEMIC_FAIL");
                intent.putExtra("errInfo", errInfo);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
                break;
            // Close-all failure; only the exception is carried.
            case 13: {
                Exception ex = (Exception) msg.obj;
                String errInfo = context.getString(R.string.fail_close_all_mic,
                        IceExceptionHandler.getErrorMessage(context, ex));
                Intent intent = new Intent("AudioControl.ACTION_CLOSEALLMIC_FAIL");
                intent.putExtra("errInfo", errInfo);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
                break;
            // Status change from AudioCallback: arg1 holds the operator, arg2 the term ID and obj
            // the new ConferenceStatus.
            case 201: {
                int operatorID = msg.arg1;
                short termID = (short) msg.arg2;
                ConferenceStatus status = (ConferenceStatus) msg.obj;

                AppLogger.debug("AudioControl", "onAudioStatusChanged");

                MediaInfo mediaInfo = MemberModule.getInstance().getMember(
                        termID);
                // Unknown term IDs are ignored, so no broadcast is sent for a member MemberModule
                // doesn't hold.
                if (mediaInfo != null) {
                    mediaInfo.quality = status;
                    Intent intent = new Intent("AudioControl.ACTION_AUDIOSTATUS_CHANGED");
                    // termID is a short, so receivers must read it with getShortExtra; the status
                    // travels in its string form.
                    intent.putExtra("termId", termID);
                    intent.putExtra("status", status.toString());
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);

                }
            }
                break;
            case 202: {
                Object data = msg.obj;
            }
                break;
            case 203: {
                int termId = msg.arg1;
            }
                break;
            case 204: {
                int operatorId = msg.arg1;
                closeAllMics();
            }
                break;
            default:
                break;
        }

        // Every message is also passed to the base handler, including code 14 from
        // CloseAllMicResponse, which has no case here.
        super.handleMessage(msg);
    }

}
