/*
 * Tests ad-placement selection and the actions that act on a chosen placement. This covers
 * weighted picking in SameSizeAdsInfo, filling a slot through the ad SDK, the AdRegistry
 * lifecycle, click handling for installed and absent apps, touch parsing, the keyguard broadcast
 * and the text-link binder. setUp clears the registry and config singletons and reinitialises the
 * config with the Robolectric application, so no registered action survives into another test.
 * Tests that make network calls point the static AppConfig server at a local StubServer. They
 * restore the previous address in a finally block so that later tests are not left pointing at a
 * stopped server.
 */
package com.gartatra.action;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;

import com.ad.ads.download.DownloadRequest;
import com.ad.ads.magadsdk.AdEventTracker;
import com.ad.ads.magadsdk.MagAdSdkManager;
import com.ad.ads.magadsdk.Response;
import com.ad.event.runtimelog.EventReporter;
import com.control.IControl.ITextLinkResponse;
import com.gartatra.ConfigManager;
import com.gartatra.ad.touch.MotionEventInfo;
import com.gartatra.ad.touch.MotionEventParser;
import com.gartatra.modelad.AdInfo;
import com.gartatra.modelad.HandleAdCallback;
import com.gartatra.modelad.MyAdAction;
import com.gartatra.modelad.MyAdInfo;
import com.gartatra.modelad.SameSizeAdsInfo;
import com.zk.common.bean.ClickAdResData;
import com.zk.common.bean.UIInfoForRequestAd;
import com.zk.common.config.AppConfig;

import net.jalvovia.OpenAppBySystemImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.oversea.OverseaAdNetwork;
import stubs.server.AdServerHandler;
import stubs.server.LogCollectorHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;

    /**
     * Four entries: p0 has weight 0 and is dropped when read. That leaves p1 (100), p2 (300) and
     * p3 (200, oversea service) at indexes 0, 1 and 2.
     */
    static final String SLOT = "{\"adsize\":\"300x250\",\"adtype\":1,\"ads\":{\"myad\":["
            + "{\"weight\":100,\"appid\":\"a\",\"adplaceid\":\"p1\",\"service\":\"magad\",\"sw\":300,\"sh\":250,\"ad_type\":4},"
            + "{\"weight\":0,\"appid\":\"a\",\"adplaceid\":\"p0\",\"service\":\"magad\",\"sw\":300,\"sh\":250,\"ad_type\":4},"
            + "{\"weight\":300,\"appid\":\"a\",\"adplaceid\":\"p2\",\"service\":\"magad\",\"sw\":300,\"sh\":250,\"ad_type\":4},"
            + "{\"weight\":200,\"appid\":\"a\",\"adplaceid\":\"p3\",\"service\":\"oversea\",\"sw\":300,\"sh\":250,\"ad_type\":4}]}}";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdRegistry.instance = null;
        ConfigManager.instance = null;
        ConfigManager.getInstance().init(app);
    }

    /**
     * Parses SLOT again on each call, so the picked-state and the weight ranges never carry over
     * between tests.
     */
    static SameSizeAdsInfo slot() throws Exception {
        SameSizeAdsInfo slot = new SameSizeAdsInfo();
        slot.readFromJSON(new JSONObject(SLOT));
        return slot;
    }

    /**
     * Builds a tracker around a creative with only a banner id, adSrc 2 and adm, attached to an
     * empty AdSlot at 300x250.
     */
    static AdEventTracker tracker(String bannerId) throws Exception {
        Response.Creative creative = new Response.Creative();
        creative.readFromJSON(new JSONObject().put("banner_id", bannerId).put("adSrc", 2).put("adm", "x"));
        return new AdEventTracker(new Response.AdSlot(), 300, 250, creative);
    }

    // Weighted pick without repeats until reset; the pick fills the slot through its action
    @Test
    public void weightedPickFillsSlot() throws Exception {
        SameSizeAdsInfo slot = slot();
        assertEquals(3, slot.getAdInfoList().size()); // weight 0 skipped
        HashSet<String> picked = new HashSet<String>();
        // Three picks give three distinct placements and a fourth gives null, so a placement is
        // not picked again until resumeSelectedAd makes all of them available.
        for (int i = 0; i < 3; i++) picked.add(slot.findAdInfo().adPlaceId);
        assertEquals(3, picked.size());
        assertNull(slot.findAdInfo());
        slot.resumeSelectedAd();
        assertNotNull(slot.findAdInfo());

        AppConfig.setCryptoKey("test-key");
        File creatives = tmp.newFile();
        Files.write(creatives.toPath(), "[{\"banner_id\":\"b1\",\"adm\":\"<img>\"}]".getBytes("UTF-8"));
        AdServerHandler handler = new AdServerHandler(creatives);
        StubServer server = new StubServer(0).handle("/ad", handler).start();
        String oldServer = AppConfig.getServer();
        AppConfig.setServer(server.address());
        // Clearing the SDK singleton makes the fill build a new instance that reads the redirected
        // server address.
        MagAdSdkManager.sInstance = null;
        UIInfoForRequestAd req = new UIInfoForRequestAd();
        req.positionKey = "wp_adframe_ad_1";
        req.width = 300;
        req.height = 250;
        try {
            // Fills p1 for the position key, then polls about 3 s, idling the main looper, until
            // the registry holds an action under that key.
            slot.getAdInfoList().get(0).fillAd(app, req);
            for (int i = 0; i < 300 && AdRegistry.getInstance().getAdAction("wp_adframe_ad_1") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
            AppConfig.setServer(oldServer);
            // The fill created an SDK work thread, so it is quit here even when the wait fails.
            MagAdSdkManager.getInstance().workThread.quit();
        }
        MyAdAction action = AdRegistry.getInstance().getAdAction("wp_adframe_ad_1");
        assertEquals("b1", action.trackers.get(0).creative.bannerId);
        // The adspace id sent to the server is the adplaceid of the entry that was filled, p1.
        assertEquals("p1", handler.requests.get(0).getJSONArray("adspaces").getJSONObject(0).getString("adspace_id"));

        // Index 2 is p3, whose oversea service makes the factory return an OverseaAdAction. Its
        // network object here is the OverseaAdNetwork from the test stubs, which counts fill
        // requests.
        OverseaAdAction oversea = (OverseaAdAction) AdActionFactory.getAdAction(req, slot.getAdInfoList().get(2));
        oversea.fillAd(app, false);
        assertEquals(1, ((OverseaAdNetwork) oversea.overseaAd).fillRequests);
    }

    // Ranges laid out back to back by weight: 100/300 -> [0,0.25) and [0.25,1)
    @Test
    public void weightRanges() throws Exception {
        SameSizeAdsInfo slot = slot();
        // Removing p3 leaves weights 100 and 300, sum 400. findAdInfo lays out the ranges as it
        // picks: 100/400 gives [0,0.25), and the remaining 300/400 gives [0.25,1).
        slot.getAdInfoList().remove(2);
        slot.findAdInfo();
        AdInfo a = slot.getAdInfoList().get(0), b = slot.getAdInfoList().get(1);
        assertEquals(0f, a.selectedMin, 1e-6);
        assertEquals(0.25f, a.selectedMax, 1e-6);
        assertEquals(0.25f, b.selectedMin, 1e-6);
        assertEquals(1f, b.selectedMax, 1e-6);
        // Range bounds: the lower one is inclusive and the upper one is exclusive, so 0.25 belongs
        // to b only.
        assertTrue(a.canSelected(0.2499f) && !a.canSelected(0.25f) && b.canSelected(0.25f));
    }

    // Registry removal stops trackers; a click opens the installed app or hands on the download
    @Test
    public void registryAndClickActivation() throws Exception {
        AdRegistry registry = AdRegistry.getInstance();
        MyAdAction action = new MyAdAction(new UIInfoForRequestAd(), new MyAdInfo("myad"));
        AdEventTracker t = tracker("b1");
        action.trackers.add(t);
        // The action goes into adActions by position key and its tracker into the ad map by hash
        // code. removeAd("k") is expected to clear both and stop the tracker's polling.
        registry.adActions.put("k", action);
        registry.putAd(t.hashCode(), t);
        registry.removeAd("k");
        assertNull(registry.getAdAction("k"));
        assertNull(registry.getAd(t.hashCode()));
        assertFalse(t.polling);

        final List<Object> calls = new ArrayList<Object>();
        // Only activeApp and handleActiveForDownloadAd record anything. Index 0 of calls then
        // holds the intent from the installed-app path, and index 1 holds the request from the
        // absent-app path.
        HandleAdCallback callback = new HandleAdCallback() {
            public void showFakeDialog(Context c, int v, AdEventTracker tr) {}
            public void toast(AdEventTracker tr, String m) {}
            public void showAdFrameView(String a, String b, boolean f) {}
            public void showMiddleView(AdEventTracker tr, String a, String b) {}
            public void activeApp(Intent intent, Context c, String a, String b, String d, String e, boolean f, boolean g) { calls.add(intent); }
            public void realTimeClickLog(AdEventTracker tr) {}
            public void handleActiveForDownloadAd(Context c, Runnable task, DownloadRequest r, boolean f) { calls.add(r); }
        };
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.shop";
        // Registering the package with the shadow package manager makes ClickAdTask treat it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(pkg);
        DownloadRequest installed = new DownloadRequest();
        installed.packageName = "com.example.shop";
        installed.activeUrl = "shop://item/1";
        ClickAdResData click = new ClickAdResData();
        click.wallpaperId = "wp";
        LogCollectorHandler collector = new LogCollectorHandler();
        StubServer server = new StubServer(0).handle(EventReporter.PATH, collector).start();
        String oldServer = AppConfig.getServer();
        AppConfig.setServer(server.address());
        AppConfig.setCryptoKey("test-key");
        String record;
        try {
            // Runs on the test thread. The click's real-time log is posted to the collector, so
            // the test waits up to 5 s for it.
            new ClickAdTask(app, t, installed, callback, click).run();
            record = collector.received.poll(5, TimeUnit.SECONDS);
        } finally {
            server.stop();
            AppConfig.setServer(oldServer);
        }
        // The record's ecnt field is itself a JSON string holding the event fields, so it is
        // parsed a second time.
        JSONObject active = new JSONObject(new JSONObject(record).getString("ecnt"));
        assertTrue(active.getBoolean("activeSuccess"));
        assertEquals("com.example.shop", active.getString("pkgName"));
        Intent opened = (Intent) calls.get(0);
        // The launch intent targets the installed package with the request's activeUrl as its
        // data.
        assertEquals("com.example.shop", opened.getPackage());
        assertEquals("shop://item/1", opened.getDataString());
        // The task also writes the tracker's banner id and the click's wallpaper id into the
        // DownloadRequest.
        assertEquals("b1", installed.adId);
        assertEquals("wp", installed.wallpaperId);

        DownloadRequest missing = new DownloadRequest();
        missing.packageName = "com.example.absent";
        new ClickAdTask(app, t, missing, callback, click).run();
        // When the package is absent, the same request object is handed to the download handler
        // instead of launching anything.
        assertSame(missing, calls.get(1));

        final String[] got = new String[1];
        // JsonDispatchTask passes the JSON object's string form to the consumer when it runs.
        new JsonDispatchTask(s -> got[0] = s, new JSONObject().put("a", 1)).run();
        assertEquals("{\"a\":1}", got[0]);
    }

    // Touch telemetry
    @Test
    public void motionEventParsed() {
        // Down time is 100 and event time is 150, at (30, 40). The ratios come from the float
        // arguments over the screen size: 540/1080 = 0.5 and 480/1920 = 0.25. x keeps the event's
        // own 30.
        MotionEvent ev = MotionEvent.obtain(100, 150, MotionEvent.ACTION_DOWN, 30f, 40f, 0);
        MotionEventInfo info = MotionEventParser.parse(ev, 1080, 1920, 540f, 480f);
        assertEquals(0.5f, info.xRatio, 1e-6);
        assertEquals(0.25f, info.yRatio, 1e-6);
        assertEquals(30f, info.x, 1e-6);
        assertEquals(150, info.eventTime);
    }

    // Keyguard launch broadcast, and the text-link binder stub answering its proxy
    @Test
    public void keyguardLaunchAndTextLinkBinder() throws Exception {
        new OpenAppBySystemImpl().openBySystem(new Intent(Intent.ACTION_VIEW));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The most recent broadcast is the one openBySystem sent, with the keyguard open-app
        // action, a "from" tag and an immutable PendingIntent.
        Intent b = sent.get(sent.size() - 1);
        assertEquals("com.meizu.voiceassistant.keyguard.openapp", b.getAction());
        assertEquals("zkad", b.getStringExtra("from"));
        assertTrue(((PendingIntent) b.getParcelableExtra("pending_intent")).isImmutable());

        final List<String> heard = new ArrayList<String>();
        ITextLinkResponse.Stub stub = new ITextLinkResponse.Stub() {
            public void showViews(String m) { heard.add("show " + m); }
            public void requestAdSuccess(String m) { heard.add("ok " + m); }
            public void onDestroy() { heard.add("destroy"); }
        };
        // asInterface returns the local stub itself. The Proxy, by contrast, goes through the
        // binder's transact path, and the three calls must arrive in order.
        assertSame(stub, ITextLinkResponse.Stub.asInterface(stub));
        ITextLinkResponse proxy = new ITextLinkResponse.Stub.Proxy(stub);
        proxy.requestAdSuccess("a");
        proxy.showViews("b");
        proxy.onDestroy();
        assertEquals("[ok a, show b, destroy]", heard.toString());
    }
}
