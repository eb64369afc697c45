/*
 * Maps a network or parsing exception to a localized message for the request classes' failure
 * texts, and defaults to the unknown-error string.
 */
package com.melvolin.web;

import android.content.Context;

import com.cmeetingphone.main.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public final class WebErrorMessages {

	public static String getErrorMessage(Context context, Exception e) {
		// Both timeout types share one message.
		if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
			return context.getString(R.string.err_contect_timeout);
		} else if (e instanceof NullResultException) {
			return context.getString(R.string.err_null_response);
		} else if (e instanceof ErrorFormatException) {
			return context.getString(R.string.err_wrong_format_response);
		} else if (e instanceof HttpHostConnectException) {
			return context.getString(R.string.err_contect_fail);
		} else if (e instanceof UnknownHostException) {
			return context.getString(R.string.err_network_fail);
		} else if (e instanceof SocketException) {
			return context.getString(R.string.err_network_fail);
		} else {
			return context.getString(R.string.err_web_unkonw);
		}
	}
}
