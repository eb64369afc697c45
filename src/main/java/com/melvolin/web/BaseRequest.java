/*
 * Common base for the JSON POST requests. sendJsonPost wraps a JSON object as a UTF-8
 * application/json body, and sendRequest checks the network and then starts one HttpRequestThread.
 * The requesting flag is set here and cleared by ResponseDispatcher on the shared Handler, so a
 * second call on the same instance while one is in flight starts nothing.
 */
package com.melvolin.web;

import android.os.Handler;
import android.widget.Toast;

import com.common.util.DialogHelper;
import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.model.ToastUtil;
import com.cmeetingphone.main.R;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class BaseRequest {
	
	/**
	 * new Handler() binds to the Looper of whichever thread first initialises this class, so that
	 * thread must have a Looper; every response callback runs on it.
	 */
	static Handler handler = new Handler();

	// true while a request is in flight; further requests are not started
	boolean requesting = false;
	
	/**
	 * Returns true when a request was started or one is already running; a failure while building
	 * the entity is logged and yields false.
	 */
	public final boolean sendJsonPost(final String url, final JSONObject json, final long requestId, final ResponseListener listener) {
		boolean runing = false;
		try {
			HttpPost post = new HttpPost(url);
			StringEntity se = new StringEntity(json.toString(),"UTF-8");
			se.setContentType("application/json");
			post.setEntity(se);
			runing = sendRequest(post, requestId, listener);
		} catch (Exception e) {
			AppLogger.errorThrowable("HttpRequestBase", e);
		}
		return runing;
	}

	public final boolean sendRequest(HttpUriRequest request, long requestId, ResponseListener listener) {
		boolean runing = false;
		// With no network the user sees a toast and false is returned, so no listener callback
		// fires.
		if (!DialogHelper.isNetworkAvailable(CloudApp.getInstance().getApplicationContext())) {
			AppLogger.warn("HttpRequestBase","httpRequest  (The network is not available !)");
			ToastUtil.showToast(R.string.network_not_available, Toast.LENGTH_SHORT);
		} else if (requesting) {
			runing = true;
		} else {
			requesting = true;
			HttpRequestThread httpRequest = new HttpRequestThread(this, requestId, request, listener);
			httpRequest.start();
			runing = true;
		}
		return runing;
	}
}
