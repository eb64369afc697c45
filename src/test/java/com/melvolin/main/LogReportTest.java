package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.log.AppLogger;
import com.melvolin.log.LogLevel;
import com.melvolin.log.LogReportConfig;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.conference.ConferenceServer;
import stubs.log.HttpLogServer;

/** The error and detail log reports, over HTTP before a conference and over Ice in one, and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class LogReportTest extends RoomFixture {
	/** The log files live on external storage, mounted on a phone; CloudApp.onCreate starts the logger there. */
	@Before
	public void logger() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppLogger.init(LogLevel.INF);
		WebJobs.startServer();
		HttpLogServer.start();
	}

	/** Later tests run with the logger off again, as Robolectric starts the app. */
	@After
	public void loggerOff() throws Exception {
		for (String name : new String[] { "enabled", "writerHandler", "writerThread" }) {
			Field f = AppLogger.class.getDeclaredField(name);
			f.setAccessible(true);
			if (name.equals("writerThread")) {
				((HandlerThread) f.get(null)).quitSafely();
			}
			f.set(null, name.equals("enabled") ? false : null);
		}
	}

	static String gunzip(byte[] data) {
		try {
			return new String(new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			return e.toString();
		}
	}

	/** The app's report tick, due 120 s after the last one. */
	static void nextTick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
	}

	static boolean httpReportHas(String text) {
		return HttpLogServer.reports().stream().anyMatch(r -> r.contains(text));
	}

	@Test
	public void errorLogGoesOverHttpBeforeAConference() throws Exception {
		WebJobs.mainScreen(account); // the login reply's logCfg names the log server
		AppLogger.error("LogReportTest", "http " + account);
		nextTick();
		WebJobs.waitFor(() -> httpReportHas("http " + account));
		assertTrue(httpReportHas("version:"));
	}

	/** The text of the detail logs that arrived from index `from` on, in order. */
	static String detailText(int from) {
		StringBuilder text = new StringBuilder();
		for (ConferenceServer.DetailLog log : ConferenceServer.detailLogs().subList(from, ConferenceServer.detailLogs().size())) {
			text.append(gunzip(log.data));
		}
		return text.toString();
	}

	@Test
	public void errorAndDetailLogsGoOverIceInAConference() throws Exception {
		startUntilHostRings();
		int meetId = ConferenceParameter.getInstance().getMeetId();
		String token = ConferenceParameter.getInstance().getAccessToken();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppLogger.error("LogReportTest", "ice " + account);
		AppLogger.info("LogReportTest", "x".repeat(6000)); // the detail log goes in blocks of 5 KB
		StringBuilder chinese = new StringBuilder(); // three UTF-8 bytes a char, hardly compressible
		java.util.Random random = new java.util.Random(1);
		for (int i = 0; i < 3000; i++) {
			chinese.append((char) (0x4E00 + random.nextInt(20000)));
		}
		AppLogger.info("LogReportTest", chinese.toString());
		int before = ConferenceServer.detailLogs().size();
		nextTick();
		WebJobs.waitFor(() -> ConferenceServer.errLogs().stream().anyMatch(r -> gunzip(r).contains("ice " + account))
				&& detailText(before).contains(chinese));
		assertFalse(detailText(before).contains(token));
		ConferenceServer.DetailLog detail = ConferenceServer.detailLogs().get(before);
		assertEquals(meetId, detail.id);
		assertTrue(detail.name.endsWith("_android.log"));
		assertTrue(gunzip(detail.data).contains("[INF]"));
		assertFalse(httpReportHas("ice " + account));
	}

	@Test
	public void errorLogGoesOverHttpWhileTheIceLogServerIsDown() throws Exception {
		startUntilHostRings();
		ConferenceRoomControl.getInstance().destroyConference(); // left: the Ice log module stays, without the room's router
		assertTrue(LogReportConfig.getInstance().parseConfig("1;127.0.0.1:1:3366")); // nothing listens on port 1
		AppLogger.error("LogReportTest", "down " + account);
		nextTick();
		WebJobs.waitFor(() -> httpReportHas("down " + account));
	}

	/** Throws on a thread with a looper, as the app's own are. */
	static void crashOnAWorker(String message) {
		HandlerThread worker = new HandlerThread("worker");
		worker.start();
		new Handler(worker.getLooper()).post(() -> {
			throw new IllegalStateException(message);
		});
	}

	@Test
	public void aCrashIsReported() throws Exception {
		WebJobs.mainScreen(account);
		crashOnAWorker("crash " + account);
		WebJobs.waitFor(() -> httpReportHas("IllegalStateException: crash " + account));
		new Thread(() -> { // and on a plain thread, as the app's HTTP requests run
			throw new IllegalStateException("plain " + account);
		}).start();
		WebJobs.waitFor(() -> httpReportHas("IllegalStateException: plain " + account));
	}
}
