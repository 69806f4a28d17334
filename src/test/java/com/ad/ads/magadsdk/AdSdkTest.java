/*
 * Exercises the ad SDK singleton end to end against a local StubServer under Robolectric. setUp
 * clears the SDK and config singletons before init, so each test gets a newly initialised SDK.
 * Each test registers a handler on a server path and runs a load. load() then waits until the
 * shared observer has stored either a tracker list or an error. The observer only writes the
 * response, ads and error fields. tearDown resets the static test-mode flag, quits the SDK work
 * thread and stops the server.
 */
package com.ad.ads.magadsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ad.event.impl.PollingManager;
import com.gartatra.ConfigManager;
import com.zk.common.config.AppConfig;

import net.jalvovia.HttpClientImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.AdServerHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Holds the creative JSON files that each AdServerHandler replies with; the rule deletes them
     * after every test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    MagAdSdkManager sdk;
    Application app;
    // what the observer heard
    String response;
    ArrayList<AdEventTracker> ads;
    AdErrorBase error;

    /**
     * One observer serves every load, and its callbacks only overwrite fields, so a test sees
     * whatever the most recent callback stored.
     */
    final MagAdSdkManager.AdObserver observer = new MagAdSdkManager.AdObserver() {
        public void onAdError(String adspaceId, AdErrorBase e) { error = e; }
        public void onAdResponse(String r) { response = r; }
        public void onAdSuccess(ArrayList<AdEventTracker> a) { ads = a; }
    };

    @Before
    public void setUp() throws Exception {
        AppConfig.setCryptoKey("test-key");
        // Both singletons are static, so they are nulled before getInstance and init; otherwise a
        // test would reuse the instance an earlier test left behind.
        MagAdSdkManager.sInstance = null;
        ConfigManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Port 0 binds any free port; address() later gives the base URL to request.
        server = new StubServer(0).start();
        sdk = MagAdSdkManager.getInstance();
        sdk.init(app, "key");
    }

    @After
    public void tearDown() {
        // The test-mode flag is static and testModeCyclesCannedReplies turns it on, so it is
        // cleared here before the next test runs.
        AppConfig.mSdkTestMode = false;
        sdk.workThread.quit();
        server.stop();
    }

    /**
     * Only the package name is set. Passing null in its place makes the request impossible to
     * build, as noFillServerAndInternalErrors checks.
     */
    static AdRequest.AppInfo appInfo() {
        AdRequest.AppInfo info = new AdRequest.AppInfo();
        info.packageName = "com.zk.funit";
        return info;
    }

    void load(String url, AdRequest.AppInfo info) throws Exception {
        // Clearing the observer fields first means a callback from an earlier load in the same
        // test cannot end this wait.
        response = null; ads = null; error = null;
        assertTrue(sdk.loadAd("48164", info, url, 300, 250, 4, 3, observer));
        // Waits up to 300 rounds of 10 ms, about 3 s. Idling the main looper in each round runs
        // callbacks the SDK posted there, which Robolectric otherwise holds back.
        for (int i = 0; i < 300 && ads == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    File creatives(String json) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), json.getBytes("UTF-8"));
        return f;
    }

    /**
     * Waits about 3 s at most, then checks for an exact match, so a counter that overshoots the
     * value also fails.
     */
    static void await(AtomicInteger n, int value) throws Exception {
        for (int i = 0; i < 300 && n.get() < value; i++) Thread.sleep(10);
        assertEquals(value, n.get());
    }

    // Request encrypted and posted through HttpClientImpl, reply parsed into trackers
    @Test
    public void loadAdGivesTwoTrackers() throws Exception {
        String base = server.address();
        AdServerHandler handler = new AdServerHandler(creatives("[{\"banner_id\":\"b1\",\"adm\":\"<img>\"},"
                + "{\"banner_id\":\"b3\"},{\"banner_id\":\"b2\",\"cpad\":{\"v\":1}}]"));
        server.handle("/ad", handler);
        // Confirms the polling manager holds an HttpClientImpl, the client this test means to
        // exercise.
        assertTrue(PollingManager.getInstance().httpClient instanceof HttpClientImpl);

        load(base + "/ad", appInfo());
        assertEquals(2, ads.size()); // b3 has neither adm nor cpad
        assertEquals("b1", ads.get(0).creative.bannerId);
        assertEquals("b2", ads.get(1).creative.bannerId);
        // The raw reply body reaches onAdResponse, separately from the filtered trackers.
        assertTrue(response.contains("\"b1\""));
        // The handler keeps each decoded request body in order; the first one's adspaces array
        // carries the adspace id given to loadAd.
        assertEquals("48164", handler.requests.get(0).getJSONArray("adspaces").getJSONObject(0).getString("adspace_id"));
    }

    @Test
    public void noFillServerAndInternalErrors() throws Exception {
        // The only creative names another adspace, so the SDK reports no fill, and the error
        // carries the bid that was sent in the request.
        AdServerHandler handler = new AdServerHandler(creatives("[{\"adspace_id\":\"other\",\"adm\":\"x\"}]"));
        server.handle("/ad", handler);
        load(server.address() + "/ad", appInfo());
        assertEquals(AdErrorImpl.NO_FILL.code, error.code);
        assertEquals(handler.requests.get(0).getString("bid"), error.reqBid);

        load(server.address() + "/none", appInfo()); // 404
        assertEquals(AdErrorImpl.SERVER_ERROR.code, error.code);

        load(server.address() + "/ad", null); // the request cannot be built
        // assertSame: the shared INTERNAL_ERROR object itself is reported, not a copy with the
        // same code.
        assertSame(AdErrorImpl.INTERNAL_ERROR, error);
        assertNull(ads);
    }

    // A failed tracking URL is retried every 5 minutes, four times on the work thread
    @Test
    public void trackingRetriedAfterFailure() throws Exception {
        final AtomicInteger failures = new AtomicInteger();
        server.handle("/fail", ex -> { failures.incrementAndGet(); StubServer.reply(ex, 500, new byte[0]); });
        EventTask task = new EventTask();
        task.url = server.address() + "/fail";
        task.retry = true;
        assertTrue(sdk.trackEvent(task));
        await(failures, 1);
        Looper work = sdk.workThread.getLooper();
        // Waits until the failed attempt has posted its retry on the work looper. Advancing the
        // clock before the retry exists would leave it five minutes ahead of the new time.
        for (int i = 0; i < 300 && shadowOf(work).getNextScheduledTaskTime().isZero(); i++) Thread.sleep(10);
        // Each five minutes of looper time releases one retry: failures go 2, 3, 4, 5.
        for (int i = 2; i <= 5; i++) {
            shadowOf(work).idleFor(Duration.ofMinutes(5));
            await(failures, i);
        }
        // Thirty more minutes bring no sixth request, so retries stop after four, which task.count
        // also records.
        shadowOf(work).idleFor(Duration.ofMinutes(30));
        assertEquals(5, failures.get());
        assertEquals(4, task.count);
    }

    // Test mode answers the canned replies in turn, without the network; they carry no ad content
    @Test
    public void testModeCyclesCannedReplies() throws Exception {
        AppConfig.mSdkTestMode = true;
        HashSet<String> ids = new HashSet<String>();
        // Null arguments are enough in test mode. Three calls give three different banner ids and
        // the fourth repeats the first, so three replies are cycled.
        String first = MagAdSdkManager.loadAdFromServer(null, null, null).mAds.get(0).creatives.get(0).bannerId;
        ids.add(first);
        ids.add(MagAdSdkManager.loadAdFromServer(null, null, null).mAds.get(0).creatives.get(0).bannerId);
        ids.add(MagAdSdkManager.loadAdFromServer(null, null, null).mAds.get(0).creatives.get(0).bannerId);
        assertEquals(3, ids.size());
        assertEquals(first, MagAdSdkManager.loadAdFromServer(null, null, null).mAds.get(0).creatives.get(0).bannerId);

        AdServerHandler handler = new AdServerHandler(null);
        server.handle("/ad", handler);
        load(server.address() + "/ad", appInfo());
        assertEquals(AdErrorImpl.SERVER_ERROR.code, error.code);
        // The handler saw no request at all, and the load still ends in SERVER_ERROR.
        assertTrue(handler.requests.isEmpty());
    }
}
