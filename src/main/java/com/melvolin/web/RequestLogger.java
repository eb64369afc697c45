/*
 * Appends the current network availability, as "  hasNet = true" or "  hasNet = false", to a log
 * line being built; HttpRequestThread uses it in its request and failure logs.
 */
package com.melvolin.web;

import android.content.Context;

import com.common.util.DialogHelper;
import com.melvolin.main.CloudApp;

public final class RequestLogger {
	
	public static void appendNetworkInfo(StringBuffer sbuf) {
		CloudApp cloudApp = CloudApp.getInstance();
		Context application = cloudApp.getApplicationContext();
		boolean hasNet = DialogHelper.isNetworkAvailable(application);
		sbuf.append("  hasNet = ").append(hasNet);
	}
}
