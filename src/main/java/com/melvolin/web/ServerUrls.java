package com.melvolin.web;

import android.text.TextUtils;

import com.common.util.DialogHelper;
import com.melvolin.conference.AppConfig;

public final class ServerUrls {
	
	private static final String CLOUD_HOST_TEST = "10.0.7.20";
	static final int SERVER_LOGIN = 1;
	static final int SERVER_CONF = 2;
	static final int SERVER_DELCONF = 3;
	static final int SERVER_UPGRADE = 4;
	static final int SERVER_GETACCINFO = 5;
	static final int SERVER_UPDPASS = 6;
	static final int SERVER_GETREGKEY = 7;
	static final int SERVER_REG = 8;
	static final int SERVER_GETRSTKEY = 9;
	static final int SERVER_RESETPWD = 10;
	static final int SERVER_NEWORDER = 11;
	static final int SERVER_COMPLETEORDER = 12;
	
	/**
	 * Changed only by setTestServer; when true, the fixed test host replaces the site host.
	 */
	private static boolean useTestServer = false;
	private static String cachedHost = null;
	
	/**
	 * An unknown type, e.g. 0 or 13, gives an empty string rather than null.
	 */
	static String apiPath(final int type) {
		String api = null;
		switch (type) {
			case SERVER_LOGIN:
				api = "/appws/app/login";
				break;
	
			case SERVER_CONF:
				api = "/appws/app/conf";
				break;
	
			case SERVER_DELCONF:
				api = "/appws/app/conf/del";
				break;
				
			case SERVER_UPGRADE:
				api = "/appws/app/upgrade";
				break;
				
			case SERVER_GETACCINFO:
				api = "/appws/app/account/getAccountInfo";
				break;
				
			case SERVER_UPDPASS:
				api = "/appws/app/user/pwd/updatePwd";
				break;
				
			case SERVER_GETREGKEY:
				api = "/appws/app/register/getSmsKey";
				break;
				
			case SERVER_REG:
				api = "/appws/app/register/reg";
				break;

				
			case SERVER_GETRSTKEY:
				api = "/appws/app/user/pwd/getSmsKey";
				break;
				
			case SERVER_RESETPWD:
				api = "/appws/app/user/pwd/getRanomPwd";
				break;
				
			case SERVER_NEWORDER:
				api = "/appws/app/charge/order";
				break;
				
			case SERVER_COMPLETEORDER:
				api = "/appws/app/charge/order/done";
				break;
	
			default:
				break;
		}
	
		String url;
		if (TextUtils.isEmpty(api)) {
			url = "";
		} else {
			StringBuilder sburl = new StringBuilder();
			sburl.append("http://");
			if (useTestServer) {
				sburl.append(CLOUD_HOST_TEST);
			} else {
				String host = AppConfig.webSite;
				// An empty AppConfig.webSite falls back to a built-in default host.
				if (TextUtils.isEmpty(host)) {
					host = "www.meetingsite.example";
				}
				// The cache does not record which host it came from, so once it is filled, later
				// changes to AppConfig.webSite no longer affect the URL.
				if (TextUtils.isEmpty(cachedHost))
					cachedHost = DialogHelper.resolveHost(host);
				// If resolution returns nothing, the unresolved host name is used for this call.
				if (!TextUtils.isEmpty(cachedHost))
					host = cachedHost;
				sburl.append(host);
			}
			sburl.append(api);
			url = sburl.toString();
		}
		
		return url;
	}
	
	/**
	 * cachedHost is not cleared here, so switching back to the site host reuses the value resolved
	 * earlier.
	 */
	public static void setTestServer(boolean useTestServer) {
		ServerUrls.useTestServer = useTestServer;
	}
	
}
