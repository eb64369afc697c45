/*
 * Maps Ice exceptions from conference calls to log entries, app-wide broadcasts and user-facing
 * strings. The two log methods skip logging entirely until IceCommunicator has an object adapter,
 * then pass the exception's Ice name to log(), which chooses error or warning level.
 * handleException() broadcasts an intent for the exception and tells the caller whether it still
 * has to react itself. getErrorMessage() turns the same exception types into a localized message.
 */
package com.melvolin.connection;

import Common.ConferenceError;

import Conference.AuthError;
import Conference.ConfIdError;
import Conference.ConferenceEndError;
import Conference.ConferencePrepareError;
import Conference.FieldDuplicatedError;
import Conference.InvalidTermTypeError;
import Conference.InviteeDuplicatedError;
import Conference.InviteeNotFoundError;
import Conference.KickoutSelfError;
import Conference.MemberAlreadyInMeet;
import Conference.MemberOverflowError;
import Conference.NicknameDuplicatedError;
import Conference.NicknameError;
import Conference.NoResourceForMIC;
import Conference.NotPermitError;
import Conference.PINError;
import Conference.ResourceAllocateError;
import Conference.RoomLockedError;

import Ice.FacetNotExistException;
import Ice.LocalException;
import Ice.NoEndpointException;
import Ice.ObjectNotExistException;
import Ice.SocketException;
import Ice.TimeoutException;
import Ice.UserException;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.util.DialogHelper;
import com.melvolin.conference.ConferenceParameter;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

/**
 * Ice异常处理类
 * 
 */
public final class IceExceptionHandler {
	public static void logLocalException(String module, String protoId, String msg, LocalException ex) {
		// The adapter is set only by ConnectCallback on success and cleared by disconnect(), so
		// failures reported while no session is connected produce no log line.
		if (IceCommunicator.getInstance() == null || IceCommunicator.getInstance().getAdapter() == null) {
			return;
		}

		boolean error = true;
		// A FacetNotExistException always ends at warning level, whatever state the app is in.
		if (ex instanceof FacetNotExistException) {
			error = false;
		}

		log(module, protoId, msg, ex.ice_name(), error);
	}

	public static void logUserException(String module, String protoId, String msg, UserException ex) {
		if (IceCommunicator.getInstance() == null || IceCommunicator.getInstance().getAdapter() == null) {
			return;
		}

		boolean error = true;
		// In the same way, ConferencePrepareError is logged at warning level only.
		if (ex instanceof ConferencePrepareError) {
			error = false;
		}

		log(module, protoId, msg, ex.ice_name(), error);
	}

	private static void log(String module, String protoId, String extraInfo, String exName, boolean error) {
		StringBuffer log = new StringBuffer();
		// For example, protoId LoginConferenceResponse, no extra info and meet id 42 give
		// "LoginConferenceResponse  Ice::TimeoutException(confId = 42)"; extra info "x" becomes
		// "(x  confId = 42)".
		log.append(protoId).append("  ").append(exName).append("(");

		if (!TextUtils.isEmpty(extraInfo)) {
			log.append(extraInfo).append("  ");
		}
		log.append("confId = ").append(ConferenceParameter.getInstance().getMeetId());

		// Checked for each entry, so the same exception is logged as an error only while the app
		// is in the foreground.
		boolean isFront = DialogHelper.isAppInForeground(CloudApp.getInstance().getApplicationContext());

		log.append(")");
		// 程序在前台且异常需按错误处理时写错误日志，其他写警告级别日志
		if (isFront && error) {
			AppLogger.error(module, log.toString());
		} else {
			AppLogger.warn(module, log.toString());
		}
	}

	// 接收到ICE异常后处理，返回true表示已处理，返回false表示未处理
	public static boolean handleException(Context ctx, Exception ex) {
		// Conference errors are decided before the login check: ConfIdError and ConferenceEndError
		// broadcast the conference action and return true, and any other ConferenceError subtype
		// returns false without a broadcast.
		if (ex instanceof ConferenceError) {
			if (ex instanceof ConfIdError || ex instanceof ConferenceEndError) {
				AppLogger.debug("ICEExceptionHandler", "handleException  (ACTION_CONFERENCE_EXCEPTION)");

				Intent intent = new Intent("ICEExceptionHandler.ACTION_CONFERENCE_EXCEPTION");
				// setPackage limits delivery to receivers inside this app's own package.
				intent.setPackage(ctx.getPackageName());
				ctx.sendBroadcast(intent);
				return true;
			} else {
				return false;
			}
		}

		// 已登录成功才处理ICE异常,否则返回true,不作LocalException异常处理
		if (ConferenceLoginModule.getInstance() == null || ConferenceLoginModule.getInstance().getLoginState() != LoginStatus.LS_LOGIN_SUCCESS) {
			return true;
		}

		// After login, socket failures and a missing server object each broadcast their action and
		// count as handled.
		if (ex instanceof SocketException) {
			AppLogger.debug("ICEExceptionHandler", "handleException  (ACTION_NETWORK_EXCEPTION)");

			Intent intent = new Intent("ICEExceptionHandler.ACTION_NETWORK_EXCEPTION");
			intent.setPackage(ctx.getPackageName());
			ctx.sendBroadcast(intent);
			return true;
		} else if (ex instanceof ObjectNotExistException) {
			AppLogger.debug("ICEExceptionHandler", "handleException  (ACTION_CONFERENCE_EXCEPTION)");

			Intent intent = new Intent("ICEExceptionHandler.ACTION_CONFERENCE_EXCEPTION");
			intent.setPackage(ctx.getPackageName());
			ctx.sendBroadcast(intent);
			return true;
		} else {
			// Any other exception still broadcasts the network action but returns false, so the
			// caller must handle it as well.
			AppLogger.debug("ICEExceptionHandler", "handleException  (ACTION_UNKONW_EXCEPTION)");

			Intent intent = new Intent("ICEExceptionHandler.ACTION_NETWORK_EXCEPTION");
			intent.setPackage(ctx.getPackageName());
			ctx.sendBroadcast(intent);
		}

		return false;
	}

	public static String getErrorMessage(Context ctx, Exception ex) {
		// Starts from the unknown-error string, which stays for any ConferenceError subtype that
		// is not listed below.
		String errorMessage = ctx.getString(R.string.err_unkonw);
		if (ex instanceof ConferenceError) {
			if (ex instanceof ConfIdError) {
				errorMessage = ctx.getString(R.string.err_conference_not_exist);
			} else if (ex instanceof AuthError) {
				errorMessage = ctx.getString(R.string.err_userinfo_validate);
			} else if (ex instanceof RoomLockedError) {
				errorMessage = ctx.getString(R.string.err_conference_been_locked);
			} else if (ex instanceof NicknameError) {
				errorMessage = ctx.getString(R.string.err_nickname_format);
			} else if (ex instanceof NicknameDuplicatedError) {
				errorMessage = ctx.getString(R.string.err_nickname_reduplicate);
			} else if (ex instanceof NotPermitError) {
				errorMessage = ctx.getString(R.string.err_not_have_permission);
			} else if (ex instanceof MemberOverflowError) {
				errorMessage = ctx.getString(R.string.err_beyond_members_limit);
			} else if (ex instanceof KickoutSelfError) {
				errorMessage = ctx.getString(R.string.err_cant_kickout_self);
			} else if (ex instanceof ConferenceEndError) {
				errorMessage = ctx.getString(R.string.err_conference_over);
			} else if (ex instanceof PINError) {
				errorMessage = ctx.getString(R.string.err_pin_code);
			} else if (ex instanceof FieldDuplicatedError) {
				errorMessage = ctx.getString(R.string.err_field_reduplicate);
			} else if (ex instanceof InviteeDuplicatedError) {
				errorMessage = ctx.getString(R.string.err_cant_repeat_invite);
			} else if (ex instanceof InviteeNotFoundError) {
				errorMessage = ctx.getString(R.string.err_no_invite_info);
			} else if (ex instanceof InvalidTermTypeError) {
				errorMessage = ctx.getString(R.string.err_wrong_term_type);
			} else if (ex instanceof ResourceAllocateError) {
				errorMessage = ctx.getString(R.string.err_conference_resource_fail);
			} else if (ex instanceof NoResourceForMIC) {
				errorMessage = ctx.getString(R.string.err_no_mic_resource);
			} else if (ex instanceof MemberAlreadyInMeet) {
				errorMessage = ctx.getString(R.string.err_member_in_meet);
			}
		} else if (ex instanceof ObjectNotExistException) {
			// Outside a ConferenceError, a missing server object shows the same conference-over
			// text as ConferenceEndError.
			errorMessage = ctx.getString(R.string.err_conference_over);
		} else if (ex instanceof SocketException) {
			errorMessage = ctx.getString(R.string.err_network_exception);
		} else if (ex instanceof TimeoutException) {
			errorMessage = ctx.getString(R.string.err_server_no_response);
		} else if (!(ex instanceof ObjectNotExistException) && !(ex instanceof NoEndpointException)) {
			errorMessage = ctx.getString(R.string.err_server_exception);
		}

		return errorMessage;
	}
}
