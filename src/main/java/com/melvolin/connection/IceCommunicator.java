/*
 * Holds one process-wide Ice communicator and the state of its current Access connection;
 * getInstance() returns null until init() has run. connect() starts a RouterConnector thread whose
 * ConnectCallback fills router, accessInfo, token and adapter, and disconnect() tears them down
 * again. startHandshake() schedules SessionRefreshTask 30 seconds ahead, and each successful
 * refresh reply calls it again, so a refresh is sent roughly every 30 seconds plus the round trip
 * for as long as replies succeed.
 */
package com.melvolin.connection;

import Ice.RouterPrx;
import Ice.Util;

import android.os.Handler;

import java.util.List;

import com.melvolin.conference.ConferenceServer;
import com.melvolin.log.AppLogger;

/**
 * 
 * 封装Ice连接
 *
 */
public final class IceCommunicator {
	private static IceCommunicator instance;
	RouterConnector connector;
	Ice.Communicator communicator;
	ConnectListener listener;
	Ice.ObjectAdapter adapter;
	Glacier2.RouterPrx router;
	private Handler handler;
	private Runnable handShakeTask;
	ConferenceServer accessInfo;
	String token;

	private IceCommunicator() {
		// new Handler() binds to the looper of the thread that calls init(), and that is where the
		// refresh task will later run; calling it on a thread without a looper makes it throw.
		this.handler = new Handler();
		this.handShakeTask = new SessionRefreshTask(this);

		this.communicator = null;
		this.connector = null;

		AppLogger.debug("IceCommunication", "initializeCommunicator");

		String warningLevel = "2";// 0:none 1:connect warn 2：request and reply
									// proxy warn

		Ice.InitializationData initData = new Ice.InitializationData();
		// 创建属性
		initData.properties = Util.createProperties();
		// 启用ice网络相关日志
		initData.properties.setProperty("Ice.Trace.Network", "1");
		// 启用ice切片编码相关日志
		initData.properties.setProperty("Ice.Trace.Slicing", "1");
		// 启用ice接收请求相关的线程的警告信息
		initData.properties.setProperty("Ice.Warn.Dispatch", warningLevel);
		// 按顺序选择端点
		initData.properties.setProperty("Ice.Default.EndpointSelection", "Ordered");
		// 线程串行化
		initData.properties.setProperty("Ice.ThreadPool.Server.Serialize", "1");
		// With Serialize set to 1, each thread pool dispatches the messages from a single
		// connection one at a time and in order.
		initData.properties.setProperty("Ice.ThreadPool.Client.Serialize", "1");
		// Overrides the invocation and connect timeouts of every proxy to 60000 ms, which is 60
		// seconds.
		initData.properties.setProperty("Ice.Override.Timeout", "60000");
		initData.properties.setProperty("Ice.Override.ConnectTimeout", "60000");
		// 初始化一个ICE Communicator。
		this.communicator = Util.initialize(initData);
		// A null communicator is kept as it is, so isInitialized() reports false and later calls
		// depend on that check.
		boolean result = this.communicator != null;
		if (!result) {
			AppLogger.error("IceCommunication", "initialize communicator failed!");
		}
	}

	public static IceCommunicator getInstance() {
		return instance;
	}

	/**
	 * Repeat calls keep the first instance and do not rebuild the communicator.
	 */
	public static void init() {
		if (instance == null) {
			instance = new IceCommunicator();
		}
	}

	/**
	 * Cancels the connector, interrupts its thread only while that thread is still alive, then
	 * drops the reference; does nothing when no connector exists.
	 */
	final void destroyConnector() {
		AppLogger.debug("IceCommunication", "destroyConnector");
		if (this.connector != null) {
			this.connector.cancel();
			if (this.connector.isAlive()) {
				this.connector.interrupt();
			}

			this.connector = null;
		}
	}

	final Ice.ObjectPrx stringToProxy(String proxyString) {
		return this.communicator.stringToProxy(proxyString);
	}

	/**
	 * The running connector is destroyed first, so ConnectCallback's identity check accepts only
	 * the newest attempt; the communicator must already be initialized because it is handed to the
	 * new connector.
	 */
	final void connect(List<ConferenceServer> routers, ConnectListener listener) {
		if (this.connector != null) {
			this.destroyConnector();
		}

		this.listener = listener;
		this.connector = new RouterConnector(this.communicator, routers, new ConnectCallback(this));
		this.connector.start();
	}

	final boolean isInitialized() {
		return this.communicator != null;
	}

	final String getToken() {
		return this.token;
	}

	final Ice.ObjectAdapter getAdapter() {
		return this.adapter;
	}

	final ConferenceServer getAccessInfo() {
		return this.accessInfo;
	}

	final void disconnect() {
		AppLogger.debug("IceCommunication", "disconnect");

		// Teardown order is adapter, then connector, then the communicator's router, then the
		// router connection.
		if (this.adapter != null) {
			this.adapter.destroy();
			this.adapter = null;
		}

		this.destroyConnector();
		AppLogger.debug("IceCommunication", "disConnRouter");
		if (communicator != null) {
			// Clearing the default router first means proxies no longer route through the Access
			// router that is about to be closed.
			this.communicator.setDefaultRouter((RouterPrx) null);
		}

		if (this.router != null) {
			AppLogger.info("IceCommunication", "disConnRouter  (disconn to access " + this.accessInfo.id + ")");
			Ice.Connection connection = this.router.ice_getCachedConnection();

			if (connection != null) {
				// close(false) is a graceful close that lets pending calls finish instead of
				// forcing the connection shut.
				connection.close(false);
			}

			this.router = null;
			this.accessInfo = null;
		}
	}

	final void stopHandshake() {
		AppLogger.debug("IceCommunication", "stopHandShake2Access");
		this.handler.removeCallbacks(this.handShakeTask);
	}

	final void startHandshake() {
		// Schedules one run per call; SessionRefreshCallback.response() calls this again to chain
		// each next refresh.
		this.handler.postDelayed(this.handShakeTask, 30000L);
	}
}
