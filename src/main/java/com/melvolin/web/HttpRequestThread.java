/*
 * Runs one HTTP request off the calling thread, using a fresh DefaultHttpClient with 20-second
 * connect and read timeouts. It logs the URI, the request id and the network state before the call
 * and again on failure. The outcome is handed to ResponseDispatcher through BaseRequest's shared
 * Handler, so listeners run on that Handler's thread and the owner's requesting flag is cleared
 * there.
 */
package com.melvolin.web;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.melvolin.log.AppLogger;

final class HttpRequestThread extends Thread {
	
	final BaseRequest owner;
	
	private final long requestId;
	private final HttpUriRequest request;
	private final ResponseListener listener;
	
	HttpRequestThread(BaseRequest owner, long requestId, HttpUriRequest request, ResponseListener listener) {
		this.owner = owner;
		this.requestId = requestId;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// noError stays false for any non-200 status, so a 404 reaches onError with a null
		// exception and no body.
		boolean noError = false;
		HttpClient httpClient = new DefaultHttpClient();
		String resultText = null;
		Exception errObj = null;
		try {
			// These values are in milliseconds, so 20000 means 20 seconds both for connecting and
			// for waiting on data.
			httpClient.getParams().setParameter("http.connection.timeout", 20000);
			httpClient.getParams().setParameter("http.socket.timeout", 20000);
			StringBuffer sb = new StringBuffer();
			sb.append("httpRequest  (");
			RequestLogger.appendNetworkInfo(sb);
			sb.append("  requestId = ").append(requestId).append("  request = ").append(request.getURI());
			sb.append(")");
			AppLogger.info("HttpRequestBase", sb.toString());
			HttpResponse httpResponse = httpClient.execute(request);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			AppLogger.info("HttpRequestBase", "httpRequest (statusCode = " + statusCode + ")");
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				resultText = EntityUtils.toString(httpEntity, "UTF-8");
				noError = true;
			}
		} catch (Exception e) {
			errObj = e;
			StringBuffer sb = new StringBuffer();
			sb.append("httpRequest  (");
			sb.append(e.getClass().getName());
			RequestLogger.appendNetworkInfo(sb);
			sb.append("  requestId = ").append(requestId).append("  request = ").append(request.getURI());
			sb.append(")");
			AppLogger.error("HttpRequestBase", sb.toString());
		} finally {
			// The connection manager is shut down whether or not execute threw, which releases the
			// client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		// Posting happens after both the success path and the caught-exception path, so the
		// owner's requesting flag is reset in either case.
		BaseRequest.handler.post(new ResponseDispatcher(owner, noError, resultText, errObj, listener));
	}

}
