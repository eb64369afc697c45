/*
 * Reacts to telephony call-state changes while PhoneStateHelper has its listener set, tying the
 * phone call to the conference. When the conference PSTN number rings, it records whether this
 * device is the self host and warns and reports a drop when no data network is usable. It then
 * answers the call. On off-hook it either stops listening (network available) or tells PstnControl
 * the conference began. On idle after an answered call in a begun conference, it either broadcasts
 * the conference end (self host) or starts login again, then stops listening.
 */
package com.melvolin.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.core.DropReason;
import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.main.CloudApp;
import com.melvolin.model.ToastUtil;
import com.melvolin.log.AppLogger;
import com.melvolin.web.RequestLogger;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.lang.reflect.Method;

final class PhoneStateDispatcher extends PhoneStateListener {
	private final PhoneStateHelper owner;

	PhoneStateDispatcher(PhoneStateHelper phoneStateHelper) {
		owner = phoneStateHelper;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {// 来电状态改变的提示
		// Unregistering only clears registeredListener without detaching from TelephonyManager, so
		// events can still arrive. This check turns them into no-ops until registerListener runs
		// again.
		if (this.owner.registeredListener == null) {
			return;
		}
		boolean hasBegan, hasNet;
		StringBuffer strBuff;
		AppLogger.debug("PhoneStateHelp", "phoneStateListener  state = "
				+ state);

		switch (state) {

		case TelephonyManager.CALL_STATE_IDLE: {
			hasBegan = PstnControl.getInstance().isBegan();
			strBuff = new StringBuffer();
			strBuff.append("onPhoneIdle  (hasBegan = ").append(hasBegan)
					.append("  mOffHook = ").append(this.owner.offHook)
					.append("  mSelfPSTNHost = ")
					.append(this.owner.selfHostFlag);
			RequestLogger.appendNetworkInfo(strBuff);
			AppLogger.debug("PhoneStateHelp", strBuff.append(")").toString());
			// Only a hang-up that follows an off-hook, while the conference has begun, counts as
			// leaving the conference call. An idle after ringing alone is ignored, because ringing
			// resets offHook to false.
			if (this.owner.offHook && hasBegan) {
				// selfHostFlag is set on ringing if the conference had not begun yet. In that case
				// the hang-up is reported as a conference end with a host_offline reason, and
				// network watching stops.
				if (this.owner.selfHostFlag) {
					NetworkStateHelper.getInstance().unregister();
					Intent intent = new Intent(
							"ConferenceLogin.ACTION_CONFERENCE_ENDED");
					intent.putExtra("reason", ConferenceLoginModule
							.getInstance()
							.describeEndReason(
									MemberModule.getInstance()
											.getRoomInfo(),
									"host_offline"));
					CloudApp.getInstance().getApplicationContext().sendBroadcast(intent);
					AppLogger.debug("PhoneStateHelp",
							"onPhoneIdle  (send conference end broadcast)");
				} else {
					// Without the self-host flag, the app goes back to the conference by starting
					// login again through ConferenceRoomControl.
					AppLogger.debug("PhoneStateHelp",
							"onPhoneIdle  (start login)");
					ConferenceRoomControl.getInstance().startLogin();
				}
				// Clearing the flag and unregistering means later idle events return at the top
				// check, so this handling runs once per registration.
				this.owner.selfHostFlag = false;
				this.owner.unregisterListener();
			}
			break;
		}

		case TelephonyManager.CALL_STATE_OFFHOOK: {
			// Recorded so that the later idle event knows the call was answered.
			this.owner.offHook = true;
			hasNet = DialogHelper.isNetworkAvailable(CloudApp.getInstance().getApplicationContext());
			AppLogger.debug("PhoneStateHelp", "onPhoneOffhook  (hasNet = "
					+ hasNet + ")");
			// With a network, listening stops here and the later hang-up is not acted on. Without
			// one, PstnControl gets CONFERENCE_BEGAN directly, which marks invitees and broadcasts
			// the begin.
			if (hasNet) {
				this.owner.unregisterListener();
			} else {
				ModuleBase pstnModule = ModuleManager.getInstance().getModule(
						ModuleType.MODTP_PSTNCTL);
				if (pstnModule != null) {
					pstnModule.sendEmptyMessage(PstnControl.CONFERENCE_BEGAN);
				}
			}
			// Registered in both branches so that network changes are tracked during the call.
			NetworkStateHelper.getInstance().register();
			break;
		}

		case TelephonyManager.CALL_STATE_RINGING: {
			// Reset so that an idle after an unanswered ring does not count as leaving the
			// conference.
			this.owner.offHook = false;
			// The incoming number must equal the conference PSTN number after
			// PhoneFormatter.format. Any other caller is only logged, and the call is left alone.
			boolean isCloudNum = (incomingNumber != null && incomingNumber
					.equals(PhoneFormatter.format(PstnControl.getInstance()
							.getPstnNumber())));
			if (isCloudNum) {
				Context context = CloudApp.getInstance().getApplicationContext();
				TelephonyManager telMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				hasNet = DialogHelper.isNetworkAvailable(context);

				int data_state = telMgr.getDataState();
				hasBegan = PstnControl.getInstance().isBegan();
				// If the conference has not begun, this device is marked as self host; otherwise a
				// flag that is already true stays set.
				if (!hasBegan) {
					this.owner.selfHostFlag = true;
				}
				int netType = DialogHelper.getNetworkType(context);
				// No usable data means either no network at all, or getNetworkType returning 0
				// with a data state other than 2 (TelephonyManager.DATA_CONNECTED). The user is
				// warned and the login module gets message 19 with PHONE_DROP, but the call is
				// still answered below.
				if (!hasNet || (netType == 0 && data_state != 2)) {
					ToastUtil.showToast(R.string.gprs_prompt, 1);
					if (ConferenceLoginModule.getInstance() != null) {
						Message msg = ConferenceLoginModule.getInstance()
								.obtainMessage(19);
						msg.obj = DropReason.PHONE_DROP;
						msg.sendToTarget();
					}
				}

				AppLogger.debug("TelephoneHelp", "answerCall");
				try {
					// First tries the hidden ITelephony.answerRingingCall through reflection; any
					// failure is swallowed and left to the call-state check below.
					try {
						TelephonyManager telephony = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						Method getITelephony = Class.forName(telephony.getClass().getName())
								.getDeclaredMethod("getITelephony");
						getITelephony.setAccessible(true);
						ITelephony.class.getMethod("answerRingingCall").invoke(getITelephony.invoke(telephony));
					} catch (Throwable ignored) {
						// fall back to the headset key emulation below
					}
					// If the phone is still ringing after that attempt, answering is emulated with
					// four ordered broadcasts that need CALL_PRIVILEGED. They are, in order, a
					// headset plug, a hook key press, its release, and an unplug.
					if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
							.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
						// still ringing: emulate plugging in a headset and pressing its hook key
						Intent plugIn = new Intent("android.intent.action.HEADSET_PLUG");
						plugIn.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						plugIn.putExtra("state", 1);
						plugIn.putExtra("microphone", 1);
						plugIn.putExtra("name", "Headset");
						context.sendOrderedBroadcast(plugIn, "android.permission.CALL_PRIVILEGED");
						Intent keyDown = new Intent("android.intent.action.MEDIA_BUTTON");
						keyDown.putExtra("android.intent.extra.KEY_EVENT",
								new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
						context.sendOrderedBroadcast(keyDown, "android.permission.CALL_PRIVILEGED");
						Intent keyUp = new Intent("android.intent.action.MEDIA_BUTTON");
						keyUp.putExtra("android.intent.extra.KEY_EVENT",
								new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
						context.sendOrderedBroadcast(keyUp, "android.permission.CALL_PRIVILEGED");
						Intent plugOut = new Intent("android.intent.action.HEADSET_PLUG");
						plugOut.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						plugOut.putExtra("state", 0);
						plugOut.putExtra("microphone", 1);
						plugOut.putExtra("name", "Headset");
						context.sendOrderedBroadcast(plugOut, "android.permission.CALL_PRIVILEGED");
					}
				} catch (Exception e) {
					// If the emulation itself throws, only the hook key down and up are sent,
					// without the plug events.
					AppLogger.warn("TelephoneHelp", StringUtil.getExceptionInfo(e));
					Intent keyDown = new Intent("android.intent.action.MEDIA_BUTTON");
					keyDown.putExtra("android.intent.extra.KEY_EVENT",
							new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
					context.sendOrderedBroadcast(keyDown, "android.permission.CALL_PRIVILEGED");
					Intent keyUp = new Intent("android.intent.action.MEDIA_BUTTON");
					keyUp.putExtra("android.intent.extra.KEY_EVENT",
							new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
					context.sendOrderedBroadcast(keyUp, "android.permission.CALL_PRIVILEGED");
				}

				AppLogger.debug(
						"PhoneStateHelp",
						"onPhoneRinging  (number = " + incomingNumber
								+ "  hasNet = " + hasNet + "  dataState = "
								+ data_state + "  hasBagan= " + hasBegan
								+ "  isCloudNum:true" + ")");
			} else {
				AppLogger.warn("PhoneStateHelp",
						"onPhoneRinging  (number not CloudNum)");
			}
			break;
		}
		default:
			break;
		}
	}
}
