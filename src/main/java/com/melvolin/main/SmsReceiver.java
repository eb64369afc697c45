/*
 * Turns an incoming SMS broadcast into a verification code for the SmsCallback given at
 * construction. onReceive joins the bodies of all PDUs in the intent and extracts the code with
 * extractCode. It passes the code on even when it is null, then unregisters through
 * SmsReceiverManager.
 */
package com.melvolin.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.melvolin.log.AppLogger;

/**
 * 验证码短信接收广播
 */
public class SmsReceiver extends BroadcastReceiver {
	private SmsCallback codeListener;

	public SmsReceiver(SmsCallback listener) {
		super();
		codeListener = listener;
	}

	/** 解析短信内容获取验证码（至少6位连续数字） */
	private static String extractCode(String content) {
		String result = null;
		int start = -1;
		int length = content.length();
		for (int i = 0; i < length; i++) {
			char ch = content.charAt(i);
			if ((ch >= '0') && (ch <= '9')) {
				if (start == -1) {
					start = i;
				} else {
					// Six consecutive digits end the search. In "code 12345678" the run starts at
					// '1', and at '6' i - start is 5, so "123456" is returned. A longer run is cut
					// to six digits, and text without six in a row gives null.
					if (i - start >= 5) {
						result = content.substring(start, i + 1);
						break;
					}
				}
			} else {
				start = -1;
			}
		}
		return result;
	}

	/** 从Intent的PDU数据解析短信 */
	private static SmsMessage[] getSmsMessages(Intent intent) {
		// A missing pdus extra makes this throw, which onReceive catches and logs.
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		byte[][] pduObjs = new byte[pdus.length][];
		for (int i = 0; i < pduObjs.length; i++) {
			pduObjs[i] = (byte[]) pdus[i];
		}
		byte[][] pduMessages = new byte[pduObjs.length][];
		for (int i = 0; i < pduMessages.length; i++) {
			pduMessages[i] = pduObjs[i];
		}
		SmsMessage[] messages = new SmsMessage[pduMessages.length];
		for (int i = 0; i < messages.length; i++) {
			messages[i] = SmsMessage.createFromPdu(pduMessages[i]);
		}
		return messages;
	}

	/** 获取短信内容，提取验证码并回调 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 短信送达时处理
		try {
			String action = "android.provider.Telephony.SMS_RECEIVED";
			if (action.equals(intent.getAction())) {
				StringBuilder content = new StringBuilder();
				SmsMessage[] messages = getSmsMessages(intent);
				for (SmsMessage message : messages) {
					content.append(message.getDisplayMessageBody());
				}
				AppLogger.debug("SmsReceiver", "onReceive (length = " + content.length() + ")");
				String smsCheckCode = extractCode(content.toString());
				if (codeListener != null) {
					codeListener.onSms(smsCheckCode);
				}
			}
		} catch (Exception e) {
			AppLogger.errorThrowable("SmsReceiver", e);
		}
		// Runs for every broadcast, whatever its action, and also after a logged exception.
		SmsReceiverManager.getInstance().unregisterSmsListener();
	}

}
