/*
 * Drives the meeting login lifecycle through posted messages and delayed runnables: login() probes
 * the configured access servers, endAccessDetect keeps the detected ones and connects to at most
 * three, onConnectRouterFinished registers every module's callback servant and creates the
 * ConferenceRoom proxy, and startCtrlLogin sends the login request. handleMessage reacts to
 * numbered messages: 10 reinitialises every module and marks success, 11 and 18 (a 30 second
 * timeout posted by login) go through handleLoginError, and the rest cover kick-out, conference
 * end, the auto-end countdown and drops. loginState moves from LS_LOGIN_NULL to LS_LOGIN_ING to
 * LS_LOGIN_SUCCESS, to LS_STOP_ING while ending, and back to LS_LOGIN_NULL through stopConnect,
 * notifyLoginFail or stop. Outcomes reach the UI as package-scoped broadcasts with
 * ConferenceLogin.ACTION_* actions.
 */
package com.melvolin.connection;

import Conference.AuthError;
import Conference.ConfIdError;
import Conference.ConferenceEndError;
import Conference.ConferencePrepareError;
import Conference.InvalidTermTypeError;
import Conference.InviteeNotFoundError;
import Conference.NicknameError;
import Conference.PINError;
import Conference.RoomLockedError;

import Ice.FacetNotExistException;
import Ice.ObjectNotExistException;
import Ice.TimeoutException;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.cmeetingphone.main.R;

import com.client.device.ClientDevice;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceServer;
import com.melvolin.core.DropReason;
import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.history.HistoryHelper;
import com.melvolin.log.AppLogger;
import com.melvolin.main.DefaultHostHelper;
import com.melvolin.web.RequestLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is one of LocalModel  ,which mainly deals with the login and logout
 * events .
 */

public final class ConferenceLoginModule extends ModuleBase {

    /**
     * Single instance created by init; getInstance returns null until init has run, and later init
     * calls keep the first instance and its context.
     */
    private static ConferenceLoginModule  instance;

    public static ConferenceLoginModule getInstance() {

        return instance;
    }

    public static void init(Context context) {

        if (instance == null) {
            instance = new ConferenceLoginModule(context);
        }
    }
    /**
     * Saved by stopConference just before it switches to LS_STOP_ING; message 15 (end-conference
     * failure) restores it, which puts the module back to LS_LOGIN_SUCCESS.
     */
    private LoginStatus      previousState;
    /**
     * Routes the network-exception broadcast to onIceConnectionError; registered by reInit and
     * unregistered by stop.
     */
    private BroadcastReceiver  networkReceiver  = new ConferenceLoginReceiver(
            this);
    private boolean            networkReceiverRegistered = false;
    /**
     * Armed by handleLoginError when it posts retryLoginJob and cleared by stopRetryLogin and by
     * RetryLoginTask itself; package-private so that task can check it before logging in again.
     */
    boolean               retryPending   = false;
    /**
     * Retries made since the last stopRetryLogin. handleLoginError retries while the count is at
     * most 10, so starting from 0, eleven retryable errors each schedule a retry (the count
     * reaches 11) and the twelfth reports failure.
     */
    private byte              retryTimes     = 0;
    /**
     * Callback name to adapter proxy for each module servant, rebuilt by registerLocalServants and
     * sent as the login request's attributes; notifyLoginFail empties it.
     */
    private HashMap     servantMap  = new HashMap();
    /**
     * Package-private so AutoEndCheckTask can read it.
     */
    LoginStatus                 loginState                  = LoginStatus.LS_LOGIN_NULL;
    /**
     * Seconds left in the auto-end countdown; AutoEndCountdownTask decrements it before each
     * handleAutoEndCountdown call.
     */
    int                       countDownSeconds       = 0;
    /**
     * These three runnables are created once and reused, so the removeCallbacks calls in stop,
     * stopRetryLogin and the countdown methods cancel the same instance that was posted.
     */
    private Runnable          autoEndCountdown     = new AutoEndCountdownTask(this);
    private Runnable          retryLoginJob        = new RetryLoginTask(this);
    private Runnable          autoEndCheckJob      = new AutoEndCheckTask(this);
    /**
     * Servers returned by access detection; startConnectRouter uses its first three entries.
     */
    List                 routerList;
    /**
     * Proxy to the control server's room, set in onConnectRouterFinished and used by
     * startCtrlLogin; closeIceCommunication closes its connection and clears it.
     */
    Conference.ConferenceRoom        conferenceRoom;
    /**
     * Sent as the login request's settings; refilled with only client_pcid on each successful
     * router connection.
     */
    Map         clientParams            = new HashMap();
    private AccessDetector     accessDetector = new AccessDetector();

    /**
     * Keeps the application context, so the static instance holds no reference to a shorter-lived
     * component passed by the caller.
     */
    private ConferenceLoginModule(Context context) {

        this.context = context.getApplicationContext();
    }
    /**
     * Leaves the meeting: when logged in it first sends an asynchronous exit request on the
     * session proxy, then stopConnect resets the state, stops all modules and closes ICE.
     */
    @Override
    public void release() {

        if (loginState ==  LoginStatus.LS_LOGIN_SUCCESS) {

            // exit meeting normall
            getConferenceProxy().begin_exit("exit");
        }

        stopConnect(LineOffReason.QUIT_MEETING);
    }


    @Override
    public void stop(LineOffReason param) {

        super.stop(param);

        // The receiver is registered in reInit, which runs on the login-success path.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the flag: stopConnect has already reset loginState when this runs.
        if (networkReceiverRegistered) {

            context.unregisterReceiver(networkReceiver);
            networkReceiverRegistered = false;
        }

        loginState = LoginStatus.LS_LOGIN_NULL;

        // Ends the handshake started on login success and cancels a keep-alive check that has not
        // run yet.
        IceCommunicator.getInstance().stopHandshake();
        AppLogger.info("ConferenceLogin", "StopHandShake2Ctrl");

        removeCallbacks(autoEndCheckJob);
    }

    /**
     * Keeps the ConferenceState metadata as serviceMap, which getServiceProxy reads, starts
     * listening for network exceptions and drops the pending 30 second login timeout before
     * delegating to the base class.
     */
    @Override
    public boolean reInit(Conference.ConferenceState info) {

        AppLogger.debug("ConferenceLogin", "reInit" + "  (ServerUTCTime = "
                + info.frameRate + ")");

        serviceMap = info.metadata;
        IntentFilter intentFilter = new IntentFilter(
                "ICEExceptionHandler.ACTION_NETWORK_EXCEPTION");
        context.registerReceiver(networkReceiver, intentFilter);
        networkReceiverRegistered = true;

        removeMessages(18);

        return super.reInit(info);
    }

    @Override
    public Object getData() {

        return null;
    }

    /**
     * 返回结束原因的描述文本
     */
    public String describeEndReason(Conference.Invitee caller, String reason) {

        // Maps the server's reason code to a localized message: web, auto, aaa, term and
        // host_offline have their own strings, and anything else, null included, gets the unknown
        // text. Only term reads caller, whose name goes into the message, so caller must be
        // non-null for that code; message 16 passes term with the room info as caller.
        AppLogger.info("ConferenceLogin", "getEndedInfo  reason =  " + reason);

        if ("web".equals(reason)) {
            return context.getString(R.string.end_by_web);
        } else if ("auto".equals(reason)) {
            return context.getString(R.string.end_long_time);
        } else if ("aaa".equals(reason)) {
            return context.getString(R.string.end_account_balance);
        } else if ("term".equals(reason)) {
            return context.getString(R.string.end_by_member, caller.name);
        } else if ("host_offline".equals(reason)) {
            return context.getString(R.string.end_for_host_lineoff);
        } else {
            return context.getString(R.string.end_unkonw);
        }
    }



    /**
     * Dispatches by msg.what and then hands the message to the base class; the one early return, a
     * module-init failure in case 10, calls the base class itself first so it still runs exactly
     * once.
     */
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

        case 10: {

            Conference.ConferenceState authInfo = (Conference.ConferenceState) msg.obj;
            removeMessages(18);
            // 登录成功，通知本地各模块
            ModuleBase[] locals = ModuleManager.getInstance().getModules();
            // Modules are reinitialised with the login result in manager order; the first failure
            // reports a failure without retry, which resets loginState and stops retries, and
            // later modules are not reinitialised.
            for (ModuleBase mod : locals) {

                if (!mod.reInit(authInfo)) {

                    ModuleManager.getInstance();
                    AppLogger
                            .error("ConferenceLogin",
                                    "onLoginSuccess"
                                            + "  (Module "
                                            + ModuleManager.getModuleName(mod
                                                    .getModuleType())
                                            + " init failed!)");

                    notifyLoginFail(
                            context.getString(R.string.err_conference_init_fail),
                            false);
                    super.handleMessage(msg);
                    return;
                }
            }

            // Reached only after all modules accept the result: mark success, clear retry state
            // and the timeout, schedule the first keep-alive in 10 seconds and start the
            // handshake.
            loginState = LoginStatus.LS_LOGIN_SUCCESS;
            stopRetryLogin();
            scheduleStatusCheck();
            IceCommunicator.getInstance().startHandshake();

            Intent intent = new Intent("ConferenceLogin.ACTION_LOGIN_SUCCESS");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
            break;

        case 11: {
            Exception e = (Exception) msg.obj;
            handleLoginError(e);
        }
            break;

        case 18: {
            // The 30 second timer from login fired: a synthetic TimeoutException takes the
            // non-retrying branch of handleLoginError, and since it is not one of the listed
            // errors the failure broadcast allows a retry.
            TimeoutException timeErr = new TimeoutException();
            handleLoginError(timeErr);
        }
            break;

        case 23: {
            String reason = (String) msg.obj;
            AppLogger.info("ConferenceLogin", "onBeenKickout" + " (curState:"
                    + loginState + ")");
            // Kick-outs outside a successful login are ignored, so a late notice after the meeting
            // has gone sends nothing.
            if (loginState ==  LoginStatus.LS_LOGIN_SUCCESS) {
                stopConnect(LineOffReason.KICKOUT_MEETING);
                Intent intent = new Intent("ConferenceLogin.ACTION_BEEN_KICKOUT");
                intent.putExtra("reason", reason);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
            break;

        case 102: {
            // The ending member comes in obj and the reason code in the data bundle under reason.
            Conference.Invitee caller = (Conference.Invitee) msg.obj;
            String reason = msg.getData().getString("reason");
            onConferenceEnded(caller, reason);
        }
            break;

        case 16: {
            // Ends locally as if by a member with reason term, using the room info as caller.
            onConferenceEnded(MemberModule.getInstance().getRoomInfo(), "term");
        }
            break;

        case 15: {
            Exception e = (Exception) msg.obj;
            AppLogger.debug("ConferenceLogin", "onEndConferenceFailed");

            // stopConference only saves previousState when it was LS_LOGIN_SUCCESS, so this
            // returns the module to the logged-in state and the meeting continues.
            loginState = previousState;
            // Lets IceExceptionHandler process the exception before the failure text is built.
            isRetryableError(e);
            String errInfo = context.getString(R.string.fail_end_conference,
                    IceExceptionHandler.getErrorMessage(context, e));
            Intent intent = new Intent("ConferenceLogin.ACTION_END_CONFERENCE_FAIL");
            intent.putExtra("errInfo", errInfo);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
            break;

        case 17: {

            Object para = msg.obj;
            onIceConnectionError();
        }
            break;

        case 24: {

            onNeedRelogin();
        }
            break;

        case 13: {
            Exception e = (Exception) msg.obj;
            onAutoEndCanceledFailed(e);
        }
            break;

        case 14: {
            onAutoEndCanceled();
        }
            break;

        // Handled the same as message 14.
        case 106: {
            onAutoEndCanceled();
        }
            break;

        case 105: {
            // arg1 is the starting number of seconds; handleAutoEndCountdown counts down from it.
            int countdown = msg.arg1;
            handleAutoEndCountdown(countdown);
        }
            break;

        case 19: {

            DropReason para = (DropReason) msg.obj;
            onSystemDrop(para);
        }
            break;
        }

        super.handleMessage(msg);

    }

    @Override
    public ModuleType getModuleType() {

        return ModuleType.MODTP_LOGIN;
    }

    /**
     * 通知模块发生系统级错误
     */
    private void onSystemDrop(DropReason errType) {

        // Acts in any active state; with loginState already LS_LOGIN_NULL the drop is ignored, so
        // repeated error notices for one failure broadcast only once.
        if (loginState == LoginStatus.LS_LOGIN_SUCCESS
                || loginState == LoginStatus.LS_STOP_ING
                || loginState == LoginStatus.LS_LOGIN_ING) {

            // A login still in progress ends here, so its 30 second timeout goes too.
            removeMessages(18);
            stopConnect(LineOffReason.SYSTEM_DROP);

            Intent intent = new Intent("ConferenceLogin.ACTION_SYSTEM_DROPPED");
            intent.putExtra("reason", errType.toString());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 启动服务器时候的错误处理
     */
    private void handleLoginError(Exception e) {


        boolean showRetry = true;
        // Two classes of error: ConferencePrepareError and FacetNotExistException retry the
        // control login quietly after one second, and everything else is reported to the UI at
        // once.
        if (e instanceof ConferencePrepareError
                || e instanceof FacetNotExistException) {

            //启动重连并不需要通知用户
            AppLogger.info("ConferenceLogin", "startRetryLogin" + "  (mRetryTimes : " + retryTimes + ")");
            if (retryTimes > 10) {
                stopRetryLogin();
                AppLogger.error("ConferenceLogin", "retry login more than 10 times!");


                notifyLoginFail(context.getString(R.string.err_server_no_response), false);
            } else {
                retryTimes++;
                retryPending = true;
                // The retry reruns only startCtrlLogin on the existing conferenceRoom proxy, not
                // access detection or router connection, and the 30 second login timeout keeps
                // running meanwhile.
                postDelayed(retryLoginJob, 1000);
            }
        } else {

            // For this listed set of errors the broadcast's canRetry is false; any other error,
            // timeouts included, leaves it true.
            if (e instanceof ConfIdError
                    || e instanceof AuthError
                    || e instanceof NicknameError
                    || e instanceof ConferenceEndError
                    || e instanceof PINError
                    || e instanceof InviteeNotFoundError
                    || e instanceof InvalidTermTypeError
                    || e instanceof ObjectNotExistException
                    || e instanceof RoomLockedError) {

                showRetry = false;
            }

            String errInfo = IceExceptionHandler.getErrorMessage(context, e);
            notifyLoginFail(errInfo, showRetry);
        }
    }

    /**
     * 通知UI, 登录失败.
     * 
     * @param errStr
     *            显示的错误信息
     */
    private void notifyLoginFail(String errStr, boolean showRetry) {


        // Back to LS_LOGIN_NULL so login() can run again; the ICE connection is not closed here,
        // as login() closes it before its next attempt.
        loginState = LoginStatus.LS_LOGIN_NULL;

        // stopRetryLogin also removes the pending 30 second timeout, so no second failure follows
        // this one.
        stopRetryLogin();

        servantMap.clear();

        Intent intent = new Intent("ConferenceLogin.ACTION_LOGIN_FAIL");
        intent.putExtra("errInfo", errStr);
        intent.putExtra("canRetry", showRetry);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 启动自动结束倒计时
     */
    final void handleAutoEndCountdown(int countDownSeconds) {

        AppLogger.debug("ConferenceLogin", "onConferenceAutoEnd "
                + " (LoginState = " + loginState + "  countDownSeconds = "
                + countDownSeconds + ")");

        // Cancelling first keeps a single countdown running even when a new 105 arrives while one
        // is in progress.
        removeCallbacks(autoEndCountdown);
        if (loginState ==  LoginStatus.LS_LOGIN_SUCCESS) {

            // Example: starting from 3, the UI gets 3, then the task calls this with 2 and 1, a
            // second apart; the next run passes 0 and the conference is ended. Outside a
            // successful login the countdown simply stops.
            if (countDownSeconds > 0) {
                this.countDownSeconds = countDownSeconds;

                Intent intent = new Intent("ConferenceLogin.ACTION_AUTOEND_CONFIRM");
                intent.putExtra("countDownSeconds", countDownSeconds);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                postDelayed(autoEndCountdown, 1000);
            } else {
                this.countDownSeconds = 0;

                stopConference();
            }
        }
    }

    /**
     * 取消自动结束会议的错误
     */
    private void onAutoEndCanceledFailed(Exception e) {

        AppLogger.debug("ConferenceLogin", "ponCancelAutoEndFail");

        // Only the failure is reported; a countdown posted by handleAutoEndCountdown keeps
        // running.
        isRetryableError(e);
        String errInfo = context.getString(R.string.fail_cancel_autoend,
                IceExceptionHandler.getErrorMessage(context, e));
        Intent intent = new Intent("ConferenceLogin.ACTION_CANCEL_AUTOEND_FAIL");
        intent.putExtra("errInfo", errInfo);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 取消自动结束会议成功
     */
    private void onAutoEndCanceled() {

        AppLogger.debug("ConferenceLogin", "onAutoEndCanceled");

        // Stops the countdown without ending the conference; countDownSeconds keeps its last value
        // until a new countdown overwrites it.
        removeCallbacks(autoEndCountdown);
        Intent intent = new Intent("ConferenceLogin.ACTION_AUTOEND_CANCELED");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 关闭定时重登
     */
    private void stopRetryLogin() {

        AppLogger.info("ConferenceLogin", "stopRetryLogin");

        // Clearing the flag before removing the job means a RetryLoginTask that runs anyway
        // returns without logging in.
        retryPending = false;

        removeCallbacks(retryLoginJob);
        retryTimes = 0;
        // Also removes the 30 second login timeout, so every caller of this method cancels that
        // timer too.
        removeMessages(18);

    }

    /**
     * onNeedRelogin
     */
    private void onNeedRelogin() {

        AppLogger.info("ConferenceLogin", "onNeedRelogin" + " (curState:"
                + loginState + ")");

        // A relogin request is handled as a system drop: the connection is stopped and the UI gets
        // ACTION_SYSTEM_DROPPED.
        onSystemDrop(DropReason.SYSTEM_DROP);
    }

    /**
     * 关闭ICE通信有关内容
     */
    private void closeIceCommunication() {

        AppLogger.debug("ConferenceLogin", "closeIceCommunication");

        if (conferenceRoom != null) {

            AppLogger.debug("ConferenceLogin",
                    "closeIceCommunication  (conferenceRoomPrx close...)");

            // Closes the cached connection, if any, without forcing it, then drops the proxy; with
            // no room this only disconnects the communicator.
            Ice.Connection connection = conferenceRoom.ice_getCachedConnection();
            if (connection != null) {
                connection.close(false);
            }
            conferenceRoom = null;
        }

        IceCommunicator.getInstance().disconnect();
    }

    private boolean isRetryableError(Exception e) {

        return IceExceptionHandler.handleException(context, e);
    }

    /**
     * 线路检测结束
     */
    final void endAccessDetect(List accessList) {

        // An empty detection result fails the login with a retry offered; otherwise the found
        // servers are kept and the router connection starts.
        if (accessList.size() <= 0) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("endAccessDetect  (detect fail , access not response");
            RequestLogger.appendNetworkInfo(buffer);
            AppLogger.error("ConferenceLogin", buffer.append(")").toString());

            notifyLoginFail(context.getString(R.string.err_server_no_response), true);
        } else {

            routerList = accessList;
            startConnectRouter();
        }
    }

    /**
     * 路由连接结束, 成功则向控制台登录
     */
    final void onConnectRouterFinished(boolean success) {

        AppLogger.debug("ConferenceLogin", "onConnectRouterFinished  (success = " + success + ")");

        if (success) {

            AppLogger.debug("ConferenceLogin", "startCtrlLogin");

            // Servants must be registered before startCtrlLogin, which sends servantMap as the
            // request attributes.
            registerLocalServants();

            clientParams.clear();
            clientParams.put("client_pcid", ClientDevice.getPcId(context));

            StringBuffer buffer = new StringBuffer();
            // Builds an indirect proxy string from the meeting ID, e.g. ID 42 gives
            // c42/ConferenceRoom @ c42-ReplicaConfCtrlAdapters.
            buffer.append("c").append(ConferenceParameter.getInstance().getMeetId()).append("/ConferenceRoom @ c")
                    .append(ConferenceParameter.getInstance().getMeetId()).append("-ReplicaConfCtrlAdapters");
            AppLogger.info("ConferenceLogin", "startCtrlLogin (identity = " + buffer.toString() + ")");

            // checkedCast asks the server whether the object has the ConferenceRoom type and
            // returns null if it does not.
            conferenceRoom = Conference.ConferenceRoomHelper.checkedCast(
                    IceCommunicator.getInstance().stringToProxy(buffer.toString()));
            startCtrlLogin();
        } else {

            // Whether a retry is offered follows ConferenceParameter.isReady().
            notifyLoginFail(context.getString(R.string.err_contect_server_fail),
                    ConferenceParameter.getInstance().isReady());
        }
    }

    /**
     * 会议结束的处理
     */
    public void onConferenceEnded(Conference.Invitee caller, String reason) {

        AppLogger.debug("ConferenceLogin", "conferenceEnded"
                + "  (operatorId:" + (caller == null ? "" : caller.inviteId) + "  reason:" + reason + ")");

        // A local end queued as message 16 is dropped so it does not run after this one.
        removeMessages(16);

        // Only a logged-in or ending meeting is processed; in any other state the call only logs a
        // warning.
        if ( loginState != LoginStatus.LS_LOGIN_SUCCESS && loginState != LoginStatus.LS_STOP_ING) {
            AppLogger.warn("ConferenceLogin","conferenceEnded    loginState = " +  loginState);
            return;
        }

        // The end time is recorded before the clear below discards the meeting ID it uses.
        HistoryHelper.getInstance().updateEndTime(ConferenceParameter.getInstance().getMeetId(), System.currentTimeMillis());

        stopConnect(LineOffReason.MEETING_STOPED);

        ConferenceParameter.getInstance().clear();



        // During a host change the end broadcast is suppressed and the change flag is cleared
        // instead.
        if (!DefaultHostHelper.getInstance().isChangingHost()) {
            Intent intent = new Intent("ConferenceLogin.ACTION_CONFERENCE_ENDED");
            intent.putExtra("reason", describeEndReason(caller, reason));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            DefaultHostHelper.getInstance().clearChangingHost();
        }
    }



    /**
     * 通知本地模块断开连接
     */
    private void stopConnect(LineOffReason reason) {

        AppLogger.info("ConferenceLogin", "stopConnect" + "  (reson = " + reason
                + "  LoginState = " + loginState + ")");

        // Setting LS_LOGIN_NULL before stopping the modules makes the body run once: a second
        // call, including one made while modules are stopping, sees LS_LOGIN_NULL and does
        // nothing.
        if (loginState != LoginStatus.LS_LOGIN_NULL) {
            loginState = LoginStatus.LS_LOGIN_NULL;

            notifyAllModulesLogoff(reason);

            closeIceCommunication();
        }


    }

    /**
     * 网络异常时的处理.
     */
    final void onIceConnectionError() {

        // Called by ConferenceLoginReceiver and for message 17; handled the same as a system drop.
        AppLogger.info("ConferenceLogin", "onIceConnectionErr"
                + " (curState:" + loginState + ")");

        onSystemDrop(DropReason.SYSTEM_DROP);
    }
    /**
     * 连接检测到的前三个路由
     */
    final void startConnectRouter() {

        AppLogger.debug("ConferenceLogin", "startConnectRouter");

        List routers = new ArrayList();

        int count = 0;
        // Takes routers in list order and stops after three, e.g. five detected servers give the
        // first three and two give both; elements must be ConferenceServer for the cast.
        for (int i = 0; i < routerList.size(); i++) {

            if (count < 3) {

                routers.add((ConferenceServer) routerList.get(i));
                count++;
            } else {
                break;
            }
        }

        // 连接路由
        IceCommunicator.getInstance().connect(routers, new BooleanCallback(this));
    }



    /**
     * 监测线路.
     */
    public void login() {

        AppLogger.debug("ConferenceLogin", "login");

        // Only starts from LS_LOGIN_NULL; a call while logging in, logged in or ending only logs.
        if (loginState !=  LoginStatus.LS_LOGIN_NULL) {

            // 不启动服务器端登录命令
            AppLogger.info("ConferenceLogin",
                    "login" + "  (loginState is not null!)");
            return;
        } else {

            // 停止重登,并禁用直到用户再次主动重连
            stopRetryLogin();

            // Closes any connection left by an earlier failed attempt before starting a new one.
            closeIceCommunication();

            if (!IceCommunicator.getInstance().isInitialized()) {

                AppLogger.error("ConferenceLogin",
                        "login" + "  (network init failed!)");

                notifyLoginFail(context.getString(R.string.err_network_init_fail), false);
                return;
            }

            boolean detectLaunched = false;

            final List accessInfos = ConferenceParameter.getInstance().getServers();

            // With no servers configured the detector is never started, so this case ends with the
            // same parameter error as a detector that refuses to start.
            if (accessInfos.size() <= 0) {
                AppLogger.error("ConferenceLogin", "startAcesssDetect  (accessInfos is null!)");
            } else {
                detectLaunched = accessDetector.start(accessInfos,
                        new RosterCallback(this));
            }

            if (!detectLaunched) {
                AppLogger.error("ConferenceLogin",
                        "login" + "  (meeting  parameter  error!)");

                notifyLoginFail(context.getString(R.string.err_conference_parameter), false);
                return;
            }

            // The state changes only once detection has started, so the failures above leave it at
            // LS_LOGIN_NULL for another try.
            loginState = LoginStatus.LS_LOGIN_ING;

            Intent intent = new Intent("ConferenceLogin.ACTION_START_LOGIN");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

            removeMessages(18);
            // Message 18 fails the whole login if no result arrives within 30 seconds; removing an
            // earlier one first keeps a single timer.
            sendEmptyMessageDelayed(18, 30000L);
        }
    }

    final void startCtrlLogin() {

        // 向控制台发送登录命令
        Conference.ConferenceInfo info = new Conference.ConferenceInfo();
        // attributes and settings carry servantMap and clientParams as filled by
        // onConnectRouterFinished, and conferenceRoom must already be set; RetryLoginTask calls
        // this again with the same values.
        info.attributes = servantMap;
        info.version = ConferenceParameter.getInstance().getMeetId();
        info.title = ConferenceParameter.getInstance().getMeetCode();
        info.timeout = ConferenceParameter.getInstance().getAccount().inviteId;
        info.mode = ConferenceParameter.getInstance().getAccount().level;
        info.count = IceCommunicator.getInstance().getAccessInfo().count;
        info.url = ConferenceParameter.getInstance().getAccount().name;
        info.flags = 0;
        info.description = ClientDevice.getClientInfo();

        info.settings = clientParams;

        StringBuffer buffer = new StringBuffer();
        buffer.append("sendCtrlLoginCmd ");
        buffer.append(" begin_login(");
        RequestLogger.appendNetworkInfo(buffer);
        buffer.append(")");
        AppLogger.info("ConferenceLogin", buffer.toString());

        // The reply goes to ConferenceLoginCallback; this method itself does not change
        // loginState.
        conferenceRoom.begin_login(info, new ConferenceLoginCallback(this, (byte) 0));
    }



    /**
     * 注册本地各模块的回调servant
     */
    final boolean registerLocalServants() {

        AppLogger.info("ConferenceLogin", "getLocalServant");

        // The map is rebuilt from scratch on every successful router connection.
        servantMap.clear();

        ModuleBase[] modules = ModuleManager.getInstance().getModules();

        Ice.Identity identity;

        for (ModuleBase mod : modules) {

            // Modules whose getData is null, this one included, register no servant.
            Ice.Object servant = (Ice.Object)mod.getData();

            if (servant != null) {

                ModuleManager.getInstance();
                // A new Identity for each servant: the adapter keeps the object it is given.
                identity = new Ice.Identity(ModuleManager
                        .getModuleCallbackName(mod.getModuleType()), IceCommunicator.getInstance().getToken());
                Ice.ObjectPrx proxy = IceCommunicator
                        .getInstance().getAdapter()
                        .add(servant, identity);
                // Stored under the callback name, with the ICE token as the identity's category.
                servantMap.put(identity.name, proxy);
            }
        }

         //通知上线
         ModuleManager.getInstance();
         // The member module's callback is then invoked with autoEndCancelled through its new
         // proxy, which needs a member servant to have been registered above.
         Conference.ConferenceCallbackPrxHelper
         .checkedCast((Ice.ObjectPrx) servantMap.get(ModuleManager
                         .getModuleCallbackName(ModuleType.MODTP_MEMBER)))
         .autoEndCancelled();

        // The result is always true.
        return true;
    }

    /**
     * 通知本地模块线路失败
     */
    private static void notifyAllModulesLogoff(LineOffReason src) {
        AppLogger.debug("ConferenceLogin", "notifyAllLocalModelsLogoff (reason = " + src + " )");

        ModuleBase[] modules = ModuleManager.getInstance().getModules();
        for (ModuleBase mod : modules) {
            // Every non-null module receives stop with the same reason.
            if (mod != null) {
                mod.stop(src);
            }
        }
    }

    public LoginStatus getLoginState() {
        return loginState;
    }

    /**
     * 结束会议
     */
    public void stopConference() {

        // Only a logged-in meeting can be ended; without a session proxy nothing is sent and the
        // state stays LS_LOGIN_SUCCESS.
        if ( loginState != LoginStatus.LS_LOGIN_SUCCESS ) {

            AppLogger.warn("ConferenceLogin", "stopConference  (currentStaet:"+  loginState+")");
            return;
        }

        Conference.ConferenceService serverProxy = getConferenceProxy();
        if (serverProxy != null) {

            previousState = loginState;
            loginState = LoginStatus.LS_STOP_ING;

            StringBuffer buffer = new StringBuffer();
            buffer.append("begin_endConference");
            buffer.append(" (");
            RequestLogger.appendNetworkInfo(buffer);
            buffer.append(")");

            AppLogger.info("ConferenceLogin", buffer.toString());
            // The reply goes to EndConferenceCallback; while the state is LS_STOP_ING, a
            // conference end or a 15 failure message decides what follows.
            serverProxy.begin_endConference(new EndConferenceCallback(this, (byte) 0));

            Intent intent = new Intent("ConferenceLogin.ACTION_STOPING_CONFERENCE");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 取消自动结束会议
     */
    public void cancelAutoEnd() {

        AppLogger.debug("ConferenceLogin", "cancelAutoEnd");

        // Unlike stopConference it does not check loginState; it only needs a session proxy.
        Conference.ConferenceService serverProxy = getConferenceProxy();
        if (serverProxy != null) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("begin_cancelAutoEnd");
            buffer.append(" (");
            RequestLogger.appendNetworkInfo(buffer);
            buffer.append(")");
            AppLogger.info("ConferenceLogin", buffer.toString());

            serverProxy.begin_cancelAutoEnd(new CancelAutoEndCallback(this, (byte) 0));
        }
    }

    final Conference.ConferenceService getConferenceProxy() {

        // Null before reInit stores the service map or when the map has no ConferenceSession
        // entry; otherwise checkedCast verifies the type against the server.
        if (getServiceProxy(ServiceType.SVR_CONFSESSION) == null) {
            AppLogger.warn("ConferenceLogin", "getProxy" + " (SvrModule is null)");
            return null;
        }

        return Conference.ConferenceSessionProxyHelper.checkedCast(getServiceProxy(ServiceType.SVR_CONFSESSION));
    }

    /**
     * Service name to proxy, taken from ConferenceState.metadata in reInit.
     */
    private Map serviceMap;

    final Ice.ObjectPrx getServiceProxy(ServiceType service) {

        Ice.ObjectPrx proxy = null;
        String serviceName = "";
        // Before reInit the map is null and every service yields null; SVR_MEMBER and
        // SVR_CONFSESSION share the ConferenceSession entry.
        if (serviceMap != null) {
            switch (service) {
            case SVR_MEMBER:
                serviceName = "ConferenceSession";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_IM:
                serviceName = "IMSession";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_WHITEBOARD:
                serviceName = "WhiteBoardCtrl";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_VIDEO:
                serviceName = "VideoCtrl";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_AUDIO:
                serviceName = "AudioCtrl";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_ROLLCALL:
                serviceName = "RollCallSession";
                proxy = (Ice.ObjectPrx) serviceMap
                        .get(serviceName);
                break;
            case SVR_CONFSESSION:
                serviceName = "ConferenceSession";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_NOTICE:
                serviceName = "NoticeSession";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_SYNC:
                serviceName = "SyncCtrl";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_FILE_TRANS_NOTIFY:
                serviceName = "FileTransferSession";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_CLIENTREPORT:
                serviceName = "MS.ClientReport";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_SCREENSHARE:
                serviceName = "ScreenShareCtrl";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            case SVR_CLIENTLOG:
                serviceName = "ClientLogServer";
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            default:
                proxy = (Ice.ObjectPrx) serviceMap.get(serviceName);
                break;
            }
        }

        return proxy;
    }

    /**
     * 会管在线计时
     */
    final void scheduleStatusCheck() {

        // Posts AutoEndCheckTask once, 10 seconds after login success; stop removes it if it has
        // not run.
        postDelayed(autoEndCheckJob, 10000L);
    }

}
