/*
 * Keeps the conference member list for the module framework and turns server events, delivered as
 * handler messages, into app-local broadcasts. reInit rebuilds two maps of MediaInfo from a
 * ConferenceState snapshot, one keyed by codec and one by shareInfo.code. It also finds the local
 * member and then sends a changeOption request. Later messages add, rename or remove members and
 * update the lock flag and the option. Request callbacks post their failures back through
 * handleMessage, so map and field changes run on the handler's thread, and enter and leave notices
 * are throttled with a 500 ms window.
 */
package com.melvolin.connection;

import Conference.ConferenceService;
import Conference.ConferenceSessionProxyHelper;
import Conference.FieldDuplicatedError;
import Conference.Invitee;
import Conference.MediaInfo;
import Conference.ConferenceState;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;
import com.melvolin.web.RequestLogger;
import com.cmeetingphone.main.R;
import com.common.util.NameFormatter;
import com.common.util.StringUtil;

import java.util.HashMap;

/**
 * 成员管理类
 */
public final class MemberModule extends ModuleBase {

    /** 数据 */
    private ConferenceCallback conferenceCallback;
    /**
     * Replaced from ConferenceState.profile on every reInit; null until the first one.
     */
    private Invitee roomInfo;
    /** 是否被锁定 */
    private boolean roomLocked;
    /** 自己的成员信息 */
    private MediaInfo selfMember;
    /** 存储成员列表 */
    private HashMap membersById;
    /** 选项参数 */
    private int option;

    /**
     * Process-wide single instance, set by init and never cleared in this class.
     */
    private static MemberModule instance;

    /**
     * Times of the last enter and leave notices that were sent or queued, used by the 500 ms
     * throttle; they start at 0, so the first notice goes out at once.
     */
    private long lastEnterTime = 0;
    private long lastLeaveTime = 0;
    /**
     * Kept in step with membersById but keyed by shareInfo.code. Both maps are filled and emptied
     * together, so a member can be found by either key.
     */
    private HashMap membersByContactId;

    /**
     * Only the application context is stored, so an activity passed in is not retained by the
     * singleton.
     */
    private MemberModule(Context context) {
        this.conferenceCallback = new ConferenceCallback();
        this.membersById = new HashMap();
        this.membersByContactId = new HashMap();
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, change
     * nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new MemberModule(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static MemberModule getInstance() {
        return instance;
    }

    @Override
    public Object getData() {
        return conferenceCallback;
    }

    @Override
    public final void stop(LineOffReason event) {
        super.stop(event);
    }

    @Override
    public final ModuleType getModuleType() {
        return ModuleType.MODTP_MEMBER;
    }

    /**
     * 查找成员权限信息和成员信息
     */
    @Override
    public final boolean reInit(ConferenceState reInitInfo) {
        boolean result = false;
        // The room flags are copied before the member loop, so they are set even when the local
        // member is missing and false is returned.
        roomLocked = reInitInfo.muted;
        roomInfo = reInitInfo.profile;
        option = reInitInfo.width;
        // Both maps and selfMember are reset first, so members absent from the new snapshot
        // disappear.
        membersById.clear();
        membersByContactId.clear();
        selfMember = null;
        MediaInfo m[] = reInitInfo.mediaStreams;
        int j = m.length;
        short termId = reInitInfo.format;
        for (int i = 0; i < j; i++) {
            MediaInfo member = m[i];
            // The member whose codec equals the snapshot's format is the local one. This test runs
            // before the owner check, so selfMember can be an entry that is stored in neither map.
            if (member.codec == termId) {
                selfMember = member;
            }
            // Entries with an empty owner are left out of both maps, which keeps the two maps in
            // step.
            if (!StringUtil.isEmpty(member.owner)) {
                membersById.put(member.codec, member);
                membersByContactId.put(member.shareInfo.code, member);
            }
        }

        // Without a local member, super.reInit is skipped and false is returned.
        if (selfMember == null) {
            AppLogger.error("MemberList", "reInit  (Can not find mySelfId " + termId + " from activeMembers.)");
        } else {
            Conference.ConferenceService service = getConfSessionProxy();
            if (service != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("begin_changeOption (");
                RequestLogger.appendNetworkInfo(buffer);
                AppLogger.info("MemberList", buffer.append(")").toString());

                // Sends the stored option with bit 0x10 also set: an option of 3 goes out as 0x13
                // (19). The field option itself is not changed here; message 114 updates it.
                int enterOption = option;
                enterOption |= 0x10;

                // The callback receives the same value, so a failure reports what was requested.
                // super.reInit runs without waiting for the reply, and a missing proxy skips only
                // this request.
                service.begin_changeOption(enterOption, new ChangeOptionCallback(this, enterOption));
            }
            result = super.reInit(reInitInfo);
        }

        return result;
    }

    @Override
    public void release() {
        // Stops the module with QUIT_MEETING; the member maps stay as they are until the next
        // reInit.
        super.stop(LineOffReason.QUIT_MEETING);
    }

    /**
     * Callers get the map object itself, so they see later changes and any change they make
     * affects the module.
     */
    public HashMap getMembers() {
        return membersById;
    }

    public MediaInfo getSelfMember() {
        return selfMember;
    }

    /**
     * The short id boxes to the same key type as the stored codec keys; a lookup boxed as another
     * type, such as Integer, would find nothing.
     */
    public MediaInfo getMember(short id) {
        return (MediaInfo) membersById.get(id);
    }

    public MediaInfo getMemberByContactId(int contactId) {
        return (MediaInfo) membersByContactId.get(contactId);
    }

    /**
     * Treats the member found by contact id as having left with reason "exit". The local token is
     * passed as the category, so when that member is the local one the categories match and the
     * relogin branch runs.
     */
    final void exitMember(int contactId) {
        MediaInfo member = getMemberByContactId(contactId);
        if (member != null) {
            onMemberLeft(selfMember.codec, member.codec, IceCommunicator.getInstance().getToken(), "exit");
        }
    }

    /** 忽略字段重复错误，其余错误交给统一处理 */
    private void reportError(Exception e) {
        if (!(e instanceof FieldDuplicatedError)) {
            IceExceptionHandler.handleException(context, e);
        }
    }

    private void onMemberLeft(short operatorId, short leftTermId, String callbackCategory, String reason) {
        // Events are ignored while a login module exists and has not reached LS_LOGIN_SUCCESS;
        // when there is no login module they are processed.
        if (ConferenceLoginModule.getInstance() != null
                && ConferenceLoginModule.getInstance().getLoginState() != LoginStatus.LS_LOGIN_SUCCESS) {
            return;
        }

        // When the local member leaves, nothing is removed from the maps. The login module is told
        // only if the event's category equals the local token; an event with another token is just
        // logged.
        if (selfMember != null && leftTermId == selfMember.codec) {
            AppLogger.info("MemberList", "onMemberLeft (self left conference)");
            String localCategory = IceCommunicator.getInstance().getToken();

            if (callbackCategory != null && localCategory != null && callbackCategory.equals(localCategory)) {
                // kick, extrude and seat become message 23 carrying a readable reason; any other
                // reason asks for a relogin through message 24.
                if ("kick".equals(reason) || "extrude".equals(reason) || "seat".equals(reason)) {
                    AppLogger.info("MemberList", "kicked out conference. reason:" + reason);
                    String str = getLeaveReason(operatorId, reason);
                    Message msg = ModuleManager.getInstance().getModule(ModuleType.MODTP_LOGIN).obtainMessage(23);
                    msg.obj = str;
                    msg.sendToTarget();
                } else {
                    AppLogger.info("MemberList", "onMemberLeft need relogin!");
                    if (ModuleManager.getInstance() != null
                            && ModuleManager.getInstance().getModule(ModuleType.MODTP_LOGIN) != null) {
                        ModuleManager.getInstance().getModule(ModuleType.MODTP_LOGIN).obtainMessage(24).sendToTarget();
                    }
                }
            } else {
                AppLogger.warn("MemberList", "onMemberLeft  (localCategroy:" + localCategory + "    svrCategroy:" + callbackCategory + ")");
            }

            return;
        } else {
            MediaInfo leftMember = getMember(leftTermId);
            if (leftMember != null) {
                AppLogger.info("MemberList", "onMemberLeft (reason = " + reason + ")");
                // Removes the member from both maps with the same key types used by put, so the
                // maps stay in step.
                membersById.remove(Short.valueOf(leftMember.codec));
                membersByContactId.remove(Integer.valueOf(leftMember.shareInfo.code));
                InviteManager.getInstance().onInviteeStateChanged(leftMember);
                String leftName = NameFormatter.getDisplayName(leftMember.label, leftMember.owner);
                // When ConferenceRoomControl's isCurrentUser accepts the member, the notice shows
                // the host string instead of the member's name.
                if (ConferenceRoomControl.getInstance().isCurrentUser(leftMember)) {
                    leftName = context.getString(R.string.host);
                }

                String infoStr = context.getString(R.string.member_left, leftName);
                Intent intent = new Intent("MemberList.ACTION_MEMBER_LEFT");
                intent.putExtra("info", infoStr);

                // 500ms 内的离开通知延后发送，已有待发通知时不再重复
                if (!hasMessages(14)) {
                    // Example: for leaves at 0, 200 and 400 ms, the first is sent at once and the
                    // second is queued to go out 500 ms later. The third is dropped because
                    // message 14 is still pending, and lastLeaveTime moves only when a notice is
                    // sent or queued.
                    if (System.currentTimeMillis() - lastLeaveTime >= 500L) {
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    } else {
                        Message msg = obtainMessage(14);
                        msg.obj = intent;
                        sendMessageDelayed(msg, 500L);
                    }

                    lastLeaveTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;

        switch (msg.what) {
            case 11: {
                // arg1 carries a terminal id narrowed back to short. The member name stays empty
                // when that id is the local member or is not in the map.
                short termId = (short) msg.arg1;
                Exception ice = (Exception) msg.obj;
                String newName = msg.getData().getString("newNickname");
                reportError(ice);
                String memberName = "";
                if (selfMember != null && termId != selfMember.codec) {
                    MediaInfo member = getMember(termId);
                    if (member != null) {
                        memberName = NameFormatter.getDisplayName(member.label, member.owner);
                    }
                }

                intent = new Intent("MemberList.ACTION_CHANGE_NICKNAME_FAIL");
                intent.putExtra("errInfo", context.getString(R.string.fail_change_nickname, memberName, newName,
                        IceExceptionHandler.getErrorMessage(context, ice)));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                break;
            }
            case 12: {
                Exception ice = (Exception) msg.obj;
                AppLogger.debug("MemberList", "onChangeOptionFail");
                reportError(ice);
                intent = new Intent("MemberList.ACTION_CHANGE_OPTION_FAIL");
                intent.putExtra("errInfo", context.getString(R.string.fail_change_option, IceExceptionHandler.getErrorMessage(context, ice)));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                break;
            }
            // 13 falls through to 14: both carry a ready Intent in obj, queued by the enter or
            // leave throttle.
            case 13:

            case 14:
                intent = (Intent) msg.obj;
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                break;
            case 15: {
                boolean lock = msg.arg1 == 1;
                Exception ice = (Exception) msg.obj;
                reportError(ice);

                intent = new Intent("MemberList.ACTION_LOCKROOM_FAIL");
                intent.putExtra("errInfo", (lock ? context.getString(R.string.lock_confroom_fail, IceExceptionHandler.getErrorMessage(context, ice))
                        : context.getString(R.string.unlock_confroom_fail, IceExceptionHandler.getErrorMessage(context, ice))));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                break;
            }
            case 103: {
                short operatorId = (short) msg.arg1;
                short termId = (short) msg.arg2;
                String nickname = (String) msg.obj;
                AppLogger.info("MemberList", (new StringBuilder("nicknameChanged ")).append(" (terminalId = ").append(termId).append("    newNickName = ").append(nickname).append(")").toString());
                MediaInfo member = getMember(termId);
                if (member != null) {
                    // The MediaInfo is changed in place, so both maps and any other holder of that
                    // object see the new label.
                    member.label = nickname;
                    intent = new Intent("MemberList.ACTION_NICKNAME_CHANGED");
                    // Both ids go in as short extras, so receivers must read them with
                    // getShortExtra.
                    intent.putExtra("operatorId", operatorId);
                    intent.putExtra("termId", member.codec);
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                break;
            }
            case 107: {
                MediaInfo mi = (MediaInfo) msg.obj;
                AppLogger.info("MemberList", (new StringBuilder("onMemberEntered ")).append(" termId = ").append(mi.codec).toString());
                // A 107 for the local member is treated as the local session being pushed out.
                // Message 23 with the extrude reason goes to the login module, and the maps are
                // left unchanged.
                boolean isSelfEnter = (selfMember != null) && (mi.codec == selfMember.codec);
                if (isSelfEnter) {
                    AppLogger.warn("MemberList", "onMemberEntered (self enter conference,been kicked out)");
                    String reason = getLeaveReason(mi.codec, "extrude");
                    Message message = ModuleManager.getInstance().getModule(ModuleType.MODTP_LOGIN).obtainMessage(23);
                    message.obj = reason;
                    message.sendToTarget();
                    break;
                }
                // The member is put into both maps before the notice is built; an existing entry
                // with the same key is replaced.
                membersById.put(mi.codec, mi);
                membersByContactId.put(mi.shareInfo.code, mi);
                String memberName = NameFormatter.getDisplayName(mi.label, mi.owner);
                String infoStr = context.getString(R.string.member_entered, memberName);
                intent = new Intent("MemberList.ACTION_MEMBER_ENTERED");
                intent.putExtra("info", infoStr);
                intent.putExtra("contactId", mi.shareInfo.code);

                // 500ms 内的进入通知延后发送，已有待发通知时不再重复
                if (!hasMessages(13)) {
                    // Same throttle as for leaves, using message 13 and lastEnterTime. A notice
                    // that arrives while one is pending is dropped, though the member has already
                    // been added.
                    if (System.currentTimeMillis() - lastEnterTime >= 500L) {
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    } else {
                        Message message = obtainMessage(13);
                        message.obj = intent;
                        sendMessageDelayed(message, 500L);
                    }

                    lastEnterTime = System.currentTimeMillis();
                }
                break;
            }
            case 108:
                // arg1 is the operator, arg2 the terminal that left, obj the reason, and the data
                // bundle holds the callback category.
                onMemberLeft((short) msg.arg1, (short) msg.arg2, msg.getData().getString("callbackCategory"), (String) msg.obj);
                break;
            case 113:
                // obj must be a Boolean; unboxing a null would throw.
                roomLocked = (Boolean) msg.obj;
                intent = new Intent("MemberList.ACTION_ROOMSTATE_CHANGED");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                break;
            case 114:
                int op = msg.arg1;
                AppLogger.info("MemberList", (new StringBuilder("onOptionChanged ")).append(" (option = ").append(op).append(")").toString());
                // Only stores the value; the next reInit overwrites it from the snapshot's width.
                option = op;
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

    public boolean isRoomLocked() {
        return roomLocked;
    }

    public Invitee getRoomInfo() {
        return roomInfo;
    }

    private String getLeaveReason(short operatorId, String reason) {
        // Unknown reasons pass through as the raw reason text; for kick, the raw text is also kept
        // when the operator is not in the map.
        String str = reason;
        if ("kick".equals(reason)) {
            MediaInfo m = getMember(operatorId);
            if (m != null) {
                str = context.getString(R.string.left_self_kick, NameFormatter.getDisplayName(m.label, m.owner));
            }
        } else if ("extrude".equals(reason)) {
            str = context.getString(R.string.left_self_extrude);
        } else if ("seat".equals(reason)) {
            str = context.getString(R.string.left_self_seat);
        }

        return str;
    }

    /**
     * Returns null, with a warning, when the login module has no session proxy; otherwise returns
     * that proxy narrowed by checkedCast.
     */
    private static ConferenceService getConfSessionProxy() {
        if (ConferenceLoginModule.getInstance().getServiceProxy(ServiceType.SVR_CONFSESSION) == null) {
            AppLogger.warn("MemberList", "getProxy (SvrModule is null)");
            return null;
        }
        return ConferenceSessionProxyHelper.checkedCast(ConferenceLoginModule.getInstance().getServiceProxy(ServiceType.SVR_CONFSESSION));
    }

    /**
     * Does nothing when no proxy is available. Failures are reported through LockRoomCallback, and
     * roomLocked is not set here; it follows message 113.
     */
    public void lockRoom(boolean lock) {
        Conference.ConferenceService service = getConfSessionProxy();
        if (service != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("begin_lockRoom (");
            RequestLogger.appendNetworkInfo(buffer);
            AppLogger.info("MemberList", buffer.append(")").toString());

            service.begin_lockRoom(lock, new LockRoomCallback(this, lock));
        }
    }
}
