/*
 * Module that manages the PSTN side of a conference: which contact is the PSTN host, starting the
 * conference by calling that host, and whether it has begun. Server replies arrive as messages
 * from GetPstnHostCallback and BeginConferenceCallback, and telephony events post
 * CONFERENCE_BEGAN. handleMessage updates state and reports each outcome as a package-scoped
 * broadcast. reInit reads the began state and PSTN number and queries the host, and
 * beginConference needs that host to be known and invited. init must run before getInstance
 * returns anything.
 */
package com.melvolin.connection;

import Conference.CallStatus;
import Conference.ConferenceService;
import Conference.ConferenceSessionProxyHelper;
import Conference.ConferenceState;
import Conference.FieldDuplicatedError;
import Conference.InviteeEntry;
import Conference.MediaInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.core.LineOffReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.main.CloudApp;
import com.melvolin.main.MainActivity;
import com.melvolin.log.AppLogger;
import com.melvolin.web.RequestLogger;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

import java.util.Collection;

public final class PstnControl extends ModuleBase {

	private boolean conferenceBegan;
	private String pstnNumber;
	private String hostPhone;
	private CallStatus pstnHost;

	private PstnControl(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	private static PstnControl instance;

	public static PstnControl getInstance() {
		// Returns null until init has been called.
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new PstnControl(context);
		}
	}

	/**
	 * Sets priority to 1 on every non-null invitee whose priority is not already 1, 2 or 3. For
	 * example, 0 becomes 1, while 2 is left alone. It always returns true.
	 */
	private static boolean markAllInviteesCalling() {
		AppLogger.debug("PSTNControl", "changeAllInviteeStateCalling");
		InviteManager inviteManager = InviteManager.getInstance();
		for (InviteeEntry entry : (Collection<InviteeEntry>) inviteManager.getInvitees().values()) {
			if (entry == null) {
				continue;
			}
			int state = entry.priority;
			if (state == 1 || state == 2
					|| state == 3
					|| !(entry instanceof InviteeEntry)) {
				continue;
			}
			// 1 marks the invitee as being called
			entry.priority = 1;
		}
		return true;

	}

	/**
	 * Looks up the conference-session proxy and narrows it with checkedCast, which contacts the
	 * server. Returns null when the login module holds no such proxy.
	 */
	private static ConferenceService getProxy() {
		if (ConferenceLoginModule.getInstance()
				.getServiceProxy(ServiceType.SVR_CONFSESSION) == null) {
			AppLogger.warn("PSTNControl", "getProxy (SvrModule is null)");
			return null;
		} else {
			return ConferenceSessionProxyHelper.checkedCast(ConferenceLoginModule
					.getInstance().getServiceProxy(ServiceType.SVR_CONFSESSION));
		}
	}

	private void reportError(Exception exception) {
		// FieldDuplicatedError skips the general handler, but callers still build and broadcast
		// their own error text for it.
		if(!(exception instanceof FieldDuplicatedError)){
			IceExceptionHandler.handleException(context, exception);
		}
	}

	public final boolean isBegan() {
		return this.conferenceBegan;
	}

	@Override
	public final ModuleType getModuleType() {
		return ModuleType.MODTP_PSTNCTL;
	}

	@Override
	public final void stop(LineOffReason reason) {
		this.pstnHost = null;
		super.stop(reason);

	}

	@Override
	public final boolean reInit(ConferenceState state) {
		// The state's locked flag is taken as whether the conference has begun, and the PSTN
		// number is read from the labels under pstnnum.
		this.conferenceBegan = state.locked;// 会议是否已经开始
		this.pstnNumber = (String) state.labels.get("pstnnum");
		AppLogger.debug("PSTNControl", this.pstnNumber);
		// A begun conference keeps network watching on; otherwise both phone-state and network
		// watching stop.
		if (this.conferenceBegan) {
			ConferenceParameter.getInstance().setReconnecting(false);
			NetworkStateHelper.getInstance().register();
		} else {
			PhoneStateHelper.getInstance().unregisterListener();
			NetworkStateHelper.getInstance().unregister();
		}
		// The host query is sent on every reInit when the proxy exists. Its reply comes back as
		// GET_PSTN_HOST or GET_PSTN_HOST_FAIL.
		ConferenceService proxy = getProxy();
		if (proxy != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("begin_getPSTNHostActor (");
			RequestLogger.appendNetworkInfo(buffer);
			buffer.append(")");
			AppLogger.info("PSTNControl", buffer.toString());
			proxy.begin_getPSTNHostActor(new GetPstnHostCallback(this));
		}

		return super.reInit(state);
	}

	@Override
	public final void release() {
		// Clears began before stop, which also drops the cached PSTN host, and then stops both
		// watchers.
		this.conferenceBegan = false;
		stop(LineOffReason.QUIT_MEETING);
		PhoneStateHelper.getInstance().unregisterListener();
		NetworkStateHelper.getInstance().unregister();
	}

	@Override
	public final Object getData() {
		return null;
	}

	public final String getPstnNumber() {
		return this.pstnNumber;
	}

	public final CallStatus getPstnHost() {
		return pstnHost;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case GET_PSTN_HOST: {
			// The reply replaces any cached host, and the change broadcast is limited to this
			// package by setPackage.
			this.pstnHost = (CallStatus) msg.obj;
			AppLogger.debug("PSTNControl", "onGetPSTNHost  (host.id = "
					+ this.pstnHost.code + ")");

			Intent intent = new Intent(ACTION_PSTNHOST_CHANGED);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			break;
		}

		case GET_PSTN_HOST_FAIL: {
			// The handler's message for the exception is wrapped in the fail_get_pstnhost string
			// and travels as errInfo.
			Exception exception = (Exception) msg.obj;
			reportError(exception);
			String errMsg = context.getString(R.string.fail_get_pstnhost,
					IceExceptionHandler.getErrorMessage(context, exception));
			Intent intent = new Intent(ACTION_GET_PSTNHOST_FAIL);
			intent.putExtra("errInfo", errMsg);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			break;
		}

		case CHANGE_PSTNHOST: {
			CallStatus host = (CallStatus) msg.obj;
			AppLogger.debug("PSTNControl", "onPSTNHostChanged  (contactId = "
					+ (host != null ? host.code : 0) + ")");
			// Cleared first so that a failed lookup cannot leave the previous host's phone in
			// place.
			this.hostPhone = null;
			// The phone is looked up first among invitees by contact id, and only if the
			// conference has begun, among media members. For example, a host who is not invited,
			// in a conference that has not begun, yields an empty phone and a failure broadcast.
			if (host != null) {
				InviteeEntry invitee = InviteManager.getInstance()
						.getInvitee(host.code);
				if (invitee != null) {
					this.hostPhone = invitee.invitee.address;
				} else {
					if (this.conferenceBegan) {
						MediaInfo media = MemberModule.getInstance()
								.getMemberByContactId(host.code);
						if (media != null) {
							this.hostPhone = media.owner;
						}
					}

				}
			}
			if (!TextUtils.isEmpty(hostPhone)) {
				this.pstnHost = host;
				Intent intent = new Intent(ACTION_PSTNHOST_CHANGED);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			} else {
				// A null host is reported with contact id 0 and no exception.
				broadcastChangeFailure(host != null ? host.code : 0, null);
			}
			break;
		}

		case CHANGE_PSTNHOST_FAIL: {
			Exception exception = (Exception) msg.obj;
			// The failing contact id travels in arg1, unlike the success path, which carries a
			// CallStatus in obj.
			int hostContactId = msg.arg1;
			broadcastChangeFailure(hostContactId, exception);
			break;
		}

		case BEGIN_CONFERENCE_SUCCESS: {
			AppLogger.debug("PSTNControl", "beginConferenceSuccess");
			// A successful begin starts phone-state listening so that the incoming PSTN call is
			// caught. It also sends the invite module message 38 carrying the current host.
			PhoneStateHelper.getInstance().registerListener();
			ModuleBase inviteModule = ModuleManager.getInstance().getModule(
					ModuleType.MODTP_INVITE);
			if (inviteModule != null) {
				Message successMsg = inviteModule.obtainMessage(
						38, this.pstnHost);
				successMsg.sendToTarget();
			}
			break;
		}

		case BEGIN_CONFERENCE_FAIL: {
			Exception exception = (Exception) msg.obj;
			AppLogger.debug("PSTNControl", "onBeginConferenceFail");
			reportError(exception);
			String errMsg = context.getString(R.string.fail_begin_conference,
					IceExceptionHandler.getErrorMessage(context, exception));
			Intent intent = new Intent(ACTION_BEGIN_CONFERENCE_FAIL);
			intent.putExtra("errInfo", errMsg);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			break;
		}

		case CONFERENCE_BEGAN: {
			AppLogger.debug("PSTNControl", "onConferenceBegan  (LOGIN_STATE  = "
					+ ConferenceLoginModule.getInstance().getLoginState() + ")");
			// Invitees are marked as calling on every CONFERENCE_BEGAN, but the began broadcast
			// goes out only on the first one, and queued duplicates are removed.
			markAllInviteesCalling();
			if (!this.conferenceBegan) {
				this.conferenceBegan = true;
				this.removeMessages(CONFERENCE_BEGAN);
				Intent intent = new Intent(ACTION_CONFERENCE_BEGAN);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
			// With a network, the main screen is started from the application context (hence
			// NEW_TASK) and phone-state listening stops; network watching is registered either
			// way.
			if (DialogHelper.isNetworkAvailable(context)) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CloudApp.getInstance().getApplicationContext().startActivity(intent);
				PhoneStateHelper.getInstance().unregisterListener();
			}
			NetworkStateHelper.getInstance().register();
			break;
		}
		default:
			break;
		}
		// Every message, handled or not, also reaches ModuleBase.
		super.handleMessage(msg);
	}

	/**
	 * Sends the begin request for the cached host's invitee entry, then always broadcasts
	 * ACTION_BEGIN_CONFERENCE, with success true only if the request was sent. It needs a host
	 * from an earlier GET_PSTN_HOST or CHANGE_PSTNHOST that is also in the invitee list. The
	 * server's answer arrives later as BEGIN_CONFERENCE_SUCCESS or BEGIN_CONFERENCE_FAIL.
	 */
	public final void beginConference() {
		boolean result = false;
		if (this.pstnHost == null) {
			AppLogger.warn("PSTNControl", "beginConference  PSTNHost  is null");
		} else {
			InviteeEntry host = InviteManager.getInstance().getInvitee(
					this.pstnHost.code);

			if (host == null) {
				AppLogger.warn("PSTNControl",
						"beginConference  (not find PSTNHost HostContactId = "
								+ this.pstnHost.code + ")");

			} else {
				ConferenceService proxy = PstnControl.getProxy();
				if (proxy != null) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("begin_beginConference (");
					RequestLogger.appendNetworkInfo(buffer);
					buffer.append("  ContactId = ").append(host.invitee.inviteId);
					buffer.append("  confPhone = ").append(host.invitee.address);
					buffer.append(")");
					AppLogger.info("PSTNControl", buffer.toString());

					proxy.begin_beginConference(host.invitee,
							new BeginConferenceCallback(this));
					// The host is marked as being called as soon as the request is sent, before
					// any reply.
					host.priority = 1;

					result = true;
				}

			}
		}

		Intent intent = new Intent(ACTION_BEGIN_CONFERENCE);
		intent.putExtra("success", result);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Shared by both change-failure paths; exception is null when the host's phone could not be
	 * resolved.
	 */
	private void broadcastChangeFailure(int hostContactId, Exception exception) {
		reportError(exception);
		String errMsg = context.getString(R.string.fail_change_pstnhost,
				IceExceptionHandler.getErrorMessage(context, exception));
		Intent intent = new Intent(ACTION_CHANGE_PSTNHOST_FAIL);
		intent.putExtra("contactId", hostContactId);
		intent.putExtra("errInfo", errMsg);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	// action for broadcast
	public final static String ACTION_GET_PSTNHOST_FAIL = "PSTNControl.ACTION_GET_PSTNHOST_FAIL";
	public final static String ACTION_BEGIN_CONFERENCE = "PSTNControl.ACTION_BEGIN_CONFERENCE";
	public final static String ACTION_BEGIN_CONFERENCE_FAIL = "PSTNControl.ACTION_BEGIN_CONFERENCE_FAIL";
	public final static String ACTION_CONFERENCE_BEGAN = "PSTNControl.ACTION_CONFERENCE_BEGAN";
	public final static String ACTION_CHANGE_PSTNHOST_FAIL = "PSTNControl.ACTION_CHANGE_PSTNHOST_FAIL";
	public final static String ACTION_PSTNHOST_CHANGED = "PSTNControl.ACTION_PSTNHOST_CHANGED";

	// message
	public final static int GET_PSTN_HOST = 43;
	public final static int GET_PSTN_HOST_FAIL = 42;
	public final static int CHANGE_PSTNHOST = 40;
	/**
	 * Resolves to 41, so the six message codes cover 38 to 43 without clashing.
	 */
	public final static int CHANGE_PSTNHOST_FAIL = GET_PSTN_HOST_FAIL - 1;
	public final static int BEGIN_CONFERENCE_SUCCESS = 38;
	public final static int BEGIN_CONFERENCE_FAIL = 39;
	/**
	 * Also sent by PhoneStateDispatcher when the call goes off-hook without a network.
	 */
	public final static int CONFERENCE_BEGAN = 101;

}
