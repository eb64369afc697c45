/*
 * Manages the default host phone number and the dialogs for changing or setting it; the number is
 * stored in the default SharedPreferences under "hostPhone". A single lazily created instance
 * holds the change-host dialog, its input field and a changingHost flag, which
 * ChangeHostOkListener, ChangeHostCancelListener and HostChangeCallback read and update. When the
 * conference state is conferenceUnbegan, doChangeHost first asks the server to stop the conference
 * and leaves HostChangeCallback to finish the change; in other states it saves the number
 * directly. checkLocalPSTNHost fills in the user's own number when none is stored, or prompts for
 * one.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.Toast;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.log.AppLogger;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.StopConferenceListener;
import com.melvolin.web.StopConferenceRequest;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

/**
 * 主持人管理帮助类
 */
public final class DefaultHostHelper {
	/** 是否正在切换主持人 */
	boolean changingHost = false;
	
	/** 修改主持人号码对话框 */
	AlertDialog changeHostDialog;
	/** 修改主持人号码输入框 */
	EditText hostInput;
	/** 提示输入主持人号码 */
	private AlertDialog nullHostDialog;

	/** 此类的唯一实例 */
	private static DefaultHostHelper instance;

	/**
	 * 初始化此类的对象实例
	 */
	private DefaultHostHelper() {

	}

	/**
	 * 获取此类的实例，无则新建一个
	 * 
	 * @return 返回此类的实例
	 */
	public static DefaultHostHelper getInstance() {
		if (instance == null) {
			instance = new DefaultHostHelper();
		}
		return instance;
	}

	/**
	 * 返回默认值主持人号码在本地设置
	 * 
	 * @return　主持人电话号码字符串 <br />
	 *         null 代表无获得主持人号码
	 */
	public static String getDefaultHostPhone(Context context) {
		// Numbers are passed through PhoneFormatter.normalize both when read and when written, so
		// comparisons against this value use the same form.
		return PhoneFormatter.normalize(PreferenceManager.getDefaultSharedPreferences(context).getString("hostPhone", null));
	}

	/**
	 * 把默认主持人号码保存到本地
	 * 
	 * @param context
	 * @param phone
	 *            主持人电话号码字符串
	 * @param promptted
	 *            是否弹窗提示<code>true</code>弹窗，<code>false</code>不予提示
	 * @return <code>true</code>主持人保存成功，<code>false</code>主持人保存失败
	 */
	public static boolean setDefaultHostPhone(Context context, String phone, boolean promptted) {
		AppLogger.info("DefaultHostHelp", "setDefaultHostPhone  (phone = " + phone + "  prompt = " + promptted + ")");
		boolean isSuccess = false;

		// The number is normalized before the empty check, so input that normalizes to empty is
		// refused like a blank one, and nothing is written.
		String currentPhone = PhoneFormatter.normalize(phone);
		if (StringUtil.isEmpty(currentPhone)) {
			AppLogger.warn("DefaultHostHelp", "setDefaultHostPhone (phone  is null)");
			if (promptted) {
				ToastUtil.showToast(R.string.change_host_fail, Toast.LENGTH_SHORT);
			}
			// Returns false with the preference left unchanged; the failure toast appears only
			// when promptted is true.
			return isSuccess;
		}

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("hostPhone", currentPhone);
		// commit() writes synchronously, so getDefaultHostPhone sees the new value as soon as this
		// method returns.
		editor.commit();

		if (promptted) {
			ToastUtil.showToast(R.string.change_host_success, Toast.LENGTH_SHORT);
		}

		// Every successful save also calls InviteMemberManager.updatePstnHost(true).
		InviteMemberManager.getInstance().updatePstnHost(true);
		isSuccess = true;

		return isSuccess;
	}

	/**
	 * 更换主持人号码
	 * 
	 * @param context
	 * @param numnber
	 *            主持人号码
	 */
	final boolean doChangeHost(Context context, String numnber, boolean promptted) {

		final String currentPhone = PhoneFormatter.normalize(numnber);
		// Only a null normalized number stops here; it gets a failure toast and a false result.
		if (currentPhone == null) {
			ToastUtil.showToast(R.string.change_host_fail, Toast.LENGTH_SHORT);
			AppLogger.warn("DefaultHostHelp", "doChangeHost  (cloudPhone  is null)");
			return false;
		}

		boolean result = false;

		ConferenceRoomControl.getInstance();
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		// In the conferenceUnbegan state the conference is stopped on the server first, and
		// HostChangeCallback saves the number when the reply arrives.
		if (state == ConferenceState.conferenceUnbegan) {

			final int conId = ConferenceParameter.getInstance().getMeetId();
			AppLogger.debug("DefaultHostHelp", "beginStopConference  ( conId = " + conId + " )");
			StopConferenceRequest stopConRequest = StopConferenceRequest.getInstance();
			StopConferenceListener listener = new HostChangeCallback(this, context, currentPhone);
			// A true flag means the stop request is pending. The dialog is kept open and
			// changingHost is set until HostChangeCallback handles the reply.
			boolean flag = stopConRequest.stopConference(CloudApp.getInstance().getToken(), conId, listener);
			if (flag) {
				// HostChangeCallback calls DialogHelper.allowClose on this dialog in both of its
				// outcomes.
				DialogHelper.preventClose(changeHostDialog);
				changingHost = true;
			} 
			// result is the inverse of flag, so a sent stop request returns false, because the
			// number has not been saved yet.
			result = !flag;
		} else {
			// An unchanged number skips the write and counts as success; a different number is
			// saved, and the result of that save is returned.
			if (!currentPhone.equals(getDefaultHostPhone(context)))
				result = setDefaultHostPhone(context, currentPhone, promptted);
			else
				result = true;
		}

		return result;
	}

	/**
	 * 隐藏主持人切换对话框
	 */
	final void hideChangeHostDialog() {
		AppLogger.debug("DefaultHostHelp", "hideChangeHostDialog");
		// The null check makes any call after the first do nothing, for example when both a button
		// and HostChangeCallback close the dialog.
		if (changeHostDialog != null) {
			changeHostDialog.dismiss();
			changeHostDialog = null;
			hostInput = null;
		}
		System.gc();
	}

	/**
	 * 显示主持人切换对话框
	 * 
	 * @param context
	 * @param hostPhone
	 *            当前主持人号码
	 */
	public final void showChangeHostDialog(Context context, String hostPhone) {
		AppLogger.debug("DefaultHostHelp", "showChangeHostDialog (hostPhone = " + hostPhone + ")");

		// A null context shows nothing and leaves the fields as they were.
		if (context != null) {
			// Each call creates a new input field and replaces hostInput; ChangeHostOkListener
			// reads this field when OK is clicked.
			hostInput = new EditText(context);
			hostInput.setInputType(InputType.TYPE_CLASS_PHONE);

			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.change_host_phone).setView(hostInput).setIcon(R.drawable.ic_launcher).setPositiveButton(R.string.ok, new ChangeHostOkListener(this, context)).setNegativeButton(R.string.cancel, new ChangeHostCancelListener(this));
			changeHostDialog = builder.create();

			if (hostInput != null) {
				if (!TextUtils.isEmpty(hostPhone)) {
					hostInput.setText(hostPhone);
					// The current number is prefilled with the cursor at its end, so typing
					// appends to it.
					hostInput.setSelection(hostPhone.length());
				}
			}

			// Shows the soft keyboard together with the dialog and pans the window so the input
			// stays visible.
			changeHostDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN|LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			changeHostDialog.show();
		}
	}

	/**
	 * 重置正在切换主持人的状态
	 */
	public final void resetChangingHost() {
		changingHost = false;
	}

	/**
	 * 检查本地是否有设置主持人号码
	 */
	public final void checkLocalPSTNHost(Context context) {
		// 是否正在会议中
		ConferenceRoomControl.getInstance();
		ConferenceState state = ConferenceRoomControl.getConferenceState();
		AppLogger.info("DefaultHostHelp", "checkLocalPSTNHost  (state = " + state + ")");

		// The stored number is checked only when there is no conference at all; in every other
		// state the method returns without changes.
		if (state == ConferenceState.noConference) {
			// 没有会议时才做本地主持人检测
			boolean shouldShowDialog = false;
			// If either host dialog is already visible, nothing more is done, so a second prompt
			// is never stacked on top.
			if ((nullHostDialog != null && nullHostDialog.isShowing()) || (changeHostDialog != null && changeHostDialog.isShowing())) {
				// 主持人对话框已显示
				AppLogger.debug("DefaultHostHelp", "checkLocalPSTNHost (NullHostDialog  is showing)");
			} else {
				getInstance();
				String hostPhone = PreferenceManager.getDefaultSharedPreferences(context).getString("hostPhone", null);
				// A value that normalizes to empty counts as missing, the same rule
				// setDefaultHostPhone uses.
				if (hostPhone == null || StringUtil.isEmpty(PhoneFormatter.normalize(hostPhone))) {
					AppLogger.warn("DefaultHostHelp", "checkLocalHostNull  (hostPhone is null)");
					shouldShowDialog = true;
				}
				if (shouldShowDialog) {
					// 本地没有主持人号码，则用用户号码作为主持人号码
					String userId = PhoneFormatter.normalize(CloudApp.getInstance().getAppUserId());
					// Because the state is noConference, doChangeHost takes its direct-save branch
					// and sets the user's number without a toast. If the user id normalizes to
					// empty, the prompt is shown instead.
					if (!StringUtil.isEmpty(userId)) {
						doChangeHost(context, userId, false);
						shouldShowDialog = false;
					}
				} else {
					// When a number is already stored, any leftover prompt dialog is closed and
					// its reference dropped.
					if (nullHostDialog != null) {
						nullHostDialog.dismiss();
						nullHostDialog = null;
					}
					System.gc();
				}

				// The prompt's OK button opens the change-host dialog with an empty field through
				// NullHostDialogListener. The reference is kept so a later check can see the
				// prompt is still showing.
				if (shouldShowDialog) {
					// 提示设置主持人号码
					nullHostDialog = new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle(R.string.null_host).setMessage(R.string.to_set_host_phone).setPositiveButton(R.string.ok, new NullHostDialogListener(this, context)).show();
				}
			}
		}
	}

	/**
	 * 正在切换主持人的状态
	 */
	public final boolean isChangingHost() {
		return changingHost;
	}

	/**
	 * 清除正在切换主持人的状态
	 */
	public final void clearChangingHost()
	{
		changingHost = false;
	}

}
