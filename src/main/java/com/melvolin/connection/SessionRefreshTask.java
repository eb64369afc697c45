/*
 * Run by IceCommunicator's handler to send one asynchronous session refresh over the current
 * router.
 */
package com.melvolin.connection;

/**
 * 刷新Session计时任务
 * 
 * 
 */
final class SessionRefreshTask implements Runnable {
	final IceCommunicator owner;

	SessionRefreshTask(IceCommunicator outer) {
		owner = outer;
	}

	// 定期刷新Session，保持与服务端的会话
	@Override
	public final void run() {
		// Relies on router having been set by a successful connect.
		owner.router.begin_refreshSession(new SessionRefreshCallback(owner, (byte) 0));
	}
}
