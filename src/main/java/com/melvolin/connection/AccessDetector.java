package com.melvolin.connection;

import android.os.Handler;

import com.melvolin.conference.ConferenceServer;
import com.melvolin.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 通讯线路选择
 *
 */
public final class AccessDetector {
	/**
	 * Probes still waiting for a reply, found by sequence number; detection ends when this list
	 * becomes empty.
	 */
	List<ProbeRecord> pending = new ArrayList<ProbeRecord>();
	/**
	 * Holds successful probes with their round-trip time; it is emptied by the sorting loop in
	 * finishDetect() and when a new run starts.
	 */
	List<AccessSlot> results = new ArrayList<AccessSlot>();
	/** The next probe's sequence number, counted on across runs. */
	private int sn = 0;
	private ListCallback listener;

	/**
	 * handle解析计时周期到了，处理通讯线路检测结果
	 */
	Handler handler = new AccessHandler(this);

	/**
	 * 根据探测包序列号 找到对应的通讯线路结构
	 * 
	 * @param seq 探测包序列号
	 * @return 找不到时返回null
	 */
	final ProbeRecord findDetectData(int seq) {
		for (ProbeRecord record : this.pending) {
			if (record.sequence == seq) {
				return record;
			}
		}
		AppLogger.warn("AccessDetect", "findDetectDataBySN  (not find detectData  sn = " + seq + ")");
		return null;
	}

	/**
	 * 停止检测
	 */
	private void stop() {
		AppLogger.debug("AccessDetect", "stopAccessDetect");

		// Removes both message kinds, including the 5-second message posted by start(). Only
		// pending is cleared here, not results.
		this.handler.removeMessages(2);
		this.handler.removeMessages(1);

		pending.clear();
	}

	/**
	 * 探测包返回，成功时记录响应时间，全部返回后结束探测
	 */
	final void onIcePingFinish(int sn, boolean success) {
		AppLogger.info("AccessDetect", "onICEPingFinish  (sn = " + sn + "    success = " + success + ")");
		ProbeRecord record = findDetectData(sn);
		if (record != null) {
			if (success) {
				AccessSlot slot = new AccessSlot(this);
				slot.router = record.router;
				// Round-trip time in ms. For example, sent at 1000 and answered at 1180 gives 180.
				slot.responseTime = (int) (System.currentTimeMillis() - record.sentTime);
				results.add(slot);
			}
			// A failed probe adds no result but still counts toward completion.
			pending.remove(record);
			if (pending.size() <= 0) {
				finishDetect();
			}
		}
	}

	/**
	 * 探测结束 根据探测反馈结果排序选出最优通讯线路,并回调通知线路列表发生变化
	 */
	final void finishDetect() {
		AppLogger.info("AccessDetect", "onDetectFinish");
		stop();

		if (listener != null) {
			List<ConferenceServer> aciInfos = new ArrayList<ConferenceServer>();
			StringBuffer sb = new StringBuffer();
			// Repeatedly takes the smallest round-trip time, so the listener gets the fastest
			// route first. On ties the earlier entry wins, and failed probes never appear.
			while (results.size() > 0) {
				AccessSlot min = results.get(0);
				for (AccessSlot single : results) {
					if (single.responseTime < min.responseTime) {
						min = single;
					}
				}

				sb.delete(0, sb.length());
				sb.append("onDetectFinish  (rsp_time = ").append(min.responseTime).append("   accessInfo = ").append(min.router.toString()).append(")");
				AppLogger.info("AccessDetect", sb.toString());
				aciInfos.add(min.router);
				results.remove(min);
			}

			listener.onListChanged(aciInfos);
		}
	}

	/**
	 * 开始检测所有的通讯线路
	 * 
	 * @param addrList 通讯线路列表
	 * @param listener 检测结束回调
	 * @return addrList为null时返回false
	 */
	final boolean start(List<ConferenceServer> addrList, ListCallback listener) {
		if (addrList == null || addrList.size() < 0) {
			AppLogger.warn("AccessDetect", "startAccessDetect   (addrList  is  null !)");
			return false;
		}

		AppLogger.debug("AccessDetect", "startAccessDetect");
		// Cancels timer messages and discards probe records and results from any earlier run
		// before new ones are added.
		stop();
		results.clear();

		this.listener = listener;

		// 5秒后通知handler
		handler.sendEmptyMessageDelayed(2, 5 * 1000);

		pending.clear();

		StringBuffer log = new StringBuffer();
		for (ConferenceServer router : addrList) {
			ProbeRecord data = new ProbeRecord(this);
			data.router = router;
			data.sentTime = System.currentTimeMillis();
			// Sequence numbers go on from the earlier run, so its late replies match no record;
			// each is the seq later passed back through PingCallback.
			data.sequence = sn++;
			pending.add(data);

			// 发送探测包给Access
			final ConferenceServer access = data.router;
			StringBuffer string = new StringBuffer();
			string.append("s").append(access.id).append("/Access:tcp -h ").append(access.host).append(" -p ").append(access.port);

			data.session = Glacier2.RouterPrxHelper.uncheckedCast(IceCommunicator.getInstance().stringToProxy(string.toString()));

			log.delete(0, log.length());
			if (data.session != null) {
				log.append("startAccessDetect  (begin_ice_ping  sn = ").append(data.sequence).append("  router = ").append(data.session.toString()).append(")");
				AppLogger.info("AccessDetect", log.toString());
				final int seq = data.sequence;
				data.session.begin_ice_ping(new PingCallback(this, seq));
			} else {
				log.append("startAccessDetect  (sn = ").append(data.sequence).append("  router  is null !)");
				AppLogger.warn("AccessDetect", log.toString());
			}
		}

		return true;
	}

}
