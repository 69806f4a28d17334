/*
 * Checks that real-time log events reach a collector path on a local StubServer. Each record
 * carries an event id (eid), a level, and its event fields as a JSON string under ecnt. setUp
 * points AppConfig at the server and sets the crypto key. It also clears
 * UIProcessLogReporter.sInit, so that reporter starts uninitialised in every test. Records arrive
 * asynchronously and are read through await. await also keeps every record it takes off the queue
 * in seen, so a test can count records afterwards.
 */
package com.gartatra.report.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.action.to.remote.RealTimeLogUtil;
import com.ad.event.runtimelog.EventReporter;
import com.ad.event.runtimelog.RealTimeLogToServerUtil;
import com.gartatra.CJSPControl;
import com.gartatra.ConfigManager;
import com.zk.common.config.AppConfig;
import com.zk.lk_common.FileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import magazine.view.task.ScreenStatisticsManager;
import stubs.server.LogCollectorHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealTimeLogsTest {
	Application app;
	StubServer server;
	/**
	 * Queues each request body posted to EventReporter.PATH, in arrival order.
	 */
	LogCollectorHandler collector = new LogCollectorHandler();
	/**
	 * Every record await has taken, including the one it returned; the last element is always the
	 * most recent match.
	 */
	List<JSONObject> seen = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StubServer(0).handle(EventReporter.PATH, collector).start();
		AppConfig.setServer(server.address());
		AppConfig.setCryptoKey("logs-test-key");
		UIProcessLogReporter.sInit = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the next record with this event id; records passed over are kept in seen. */
	private JSONObject await(String eid) throws Exception {
		// Allows 10 s in total, polling in 200 ms slices. Records with other ids are kept in seen,
		// not requeued, so a later await cannot find them.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			String body = collector.received.poll(200, TimeUnit.MILLISECONDS);
			if (body != null) {
				JSONObject record = new JSONObject(body);
				seen.add(record);
				if (eid.equals(record.getString("eid"))) {
					return record;
				}
			}
		}
		throw new AssertionError("no record " + eid + " in " + seen);
	}

	// An event record reaches the collector with its name and fields (on/off counts not swapped)
	@Test
	public void eventReachesCollector() throws Exception {
		// The 2 must land in screenOffCount and the 5 in screenOnCount, and the record must have
		// level 3.
		RealTimeLogToServerUtil.realTimeScreenOnAndOffParams(app, "theme7", 2, 5, 900L);
		JSONObject record = await("new_engine_screen_param");
		assertEquals(3, record.getInt("level"));
		JSONObject fields = new JSONObject(record.getString("ecnt"));
		assertEquals(5, fields.getInt("screenOnCount"));
		assertEquals(2, fields.getInt("screenOffCount"));
		assertEquals("theme7", fields.getString("theme_id"));
	}

	// Screen statistics go out through CJSPControl.sendLog as a TrackLog; the UI-process copy
	// is dropped until the reporter is started, then posted with the device record
	@Test
	public void screenStatisticsThroughSendLogAndUiProcess() throws Exception {
		ConfigManager.getInstance().init(app);
		// A connected Wi-Fi network is made active so that the UI-process record's device section
		// reports iswifi true.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		ScreenStatisticsManager stats = ScreenStatisticsManager.getInstance();
		stats.mScreenOffCount = 3;
		stats.mScreenOnCount = 4;
		// Sends the counts that were set directly above and is expected to reset them, so
		// screenOnCount reads 0 afterwards.
		stats.reportAndReset(false);
		JSONObject sent = await("new_engine_magazine_screen_on_and_off");
		JSONObject fields = new JSONObject(sent.getString("ecnt"));
		assertEquals(3, fields.getInt("screenOffCount"));
		assertEquals(4, fields.getInt("screenOnCount"));
		assertEquals(0, stats.mScreenOnCount);

		// Initialising CJSPControl starts the UI-process reporter, so the next report also yields
		// a ui_process_ record tagged with runner id magazine_sdk.
		CJSPControl.getInstance().init(app, app.getFilesDir().getPath());
		assertTrue(UIProcessLogReporter.isInit());
		stats.mScreenOnCount = 1;
		stats.reportAndReset(false);
		JSONObject ui = await("ui_process_magazine_screen_on_and_off");
		assertEquals(1, new JSONObject(ui.getString("ecnt")).getInt("screenOnCount"));
		assertEquals("magazine_sdk", ui.getJSONObject("runner").getString("id"));
		assertTrue(ui.getJSONObject("device").getBoolean("iswifi"));
		int uiRecords = 0;
		for (JSONObject r : seen) {
			if (r.getString("eid").startsWith("ui_process_")) uiRecords++;
		}
		// Only one ui_process_ record among everything seen shows that the report made before
		// initialisation produced none.
		assertEquals(1, uiRecords);
	}

	// A view load END pairs with its START by file content and carries the time between them once
	@Test
	public void loadViewEndCarriesDurationOnce() throws Exception {
		File view = new File(app.getFilesDir(), "view.zip");
		try (FileOutputStream out = new FileOutputStream(view)) {
			out.write("scene".getBytes("UTF-8"));
		}
		RealTimeLogUtil.realTimeLoadViewStateToServer(view.getPath(), RealTimeLogUtil.VIEW_START_LOAD);
		JSONObject start = new JSONObject(await("new_engine_load_view").getString("ecnt"));
		// wallpaperId is the MD5 digest of the file contents, so START and END for the same file
		// share it.
		assertEquals(FileUtil.getFileMD5Digest(view), start.getString("wallpaperId"));
		// A START record carries no duration.
		assertFalse(start.has("load_spend_time"));
		RealTimeLogUtil.realTimeLoadViewStateToServer(view.getPath(), RealTimeLogUtil.VIEW_END_LOAD);
		JSONObject end = new JSONObject(await("new_engine_load_view").getString("ecnt"));
		assertEquals(RealTimeLogUtil.VIEW_END_LOAD, end.getString("action"));
		assertTrue(end.getLong("load_spend_time") >= 0);
		RealTimeLogUtil.realTimeLoadViewStateToServer(view.getPath(), RealTimeLogUtil.VIEW_END_LOAD);
		assertNotNull(await("new_engine_load_view"));
		// The second END has no START left to pair with, so its record, the last one seen, lacks
		// load_spend_time.
		assertFalse(new JSONObject(seen.get(seen.size() - 1).getString("ecnt")).has("load_spend_time"));
		RealTimeLogUtil.onDestroy();
	}
}
