/*
 * Robolectric tests feed command codes and payloads to MagazineCommandHandler and check their
 * effects on PollingManager, on started activities and on the BottomAdContainer overlay. Commands
 * whose effects are checked on PollingManager or the overlay are followed by idle before
 * asserting, while started activities are read at once.
 */
package com.zk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ad.event.impl.PollingManager;
import com.gartatra.ConfigManager;
import com.quadetia.lockscreen.R;
import com.quadetia.remote.BottomAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagazineCommandHandlerTest {
    Application app;

    @Before
    public void setUp() {
        // ConfigManager, PollingManager and the overlay are static singletons; nulling them makes
        // each test start fresh instead of inheriting state from an earlier one.
        app = RuntimeEnvironment.getApplication();
        ConfigManager.instance = null;
        ConfigManager.getInstance().init(app);
        PollingManager.instance = null;
        BottomAdContainer.sThis = null;
    }

    /**
     * Runs every task posted so far to the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 101 re-poll message, 102 text link to the web page, 103 more pictures, 104 overlay.
    @Test
    public void hostCommands() throws Exception {
        MagazineCommandHandler handler = MagazineCommandHandler.getInstance();
        // The version and byUser flag from the 101 payload are copied into PollingManager.
        handler.handleCommand("101", "{\"version\":7,\"byUser\":true}");
        idle();
        assertEquals(7, PollingManager.getInstance().settingsVersion);
        assertTrue(PollingManager.getInstance().settingsByUser);

        // With clickActionType 0 this starts WebViewActivity; textLink becomes its loadUrl extra
        // and wallpaperId is passed through.
        handler.handleCommand("102", "{\"clickActionType\":0,\"textLink\":\"http://127.0.0.1/page\",\"ua\":\"UA1\",\"wallpaperId\":\"w9\"}");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zk.funit.view.widget.webview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("loadUrl"));
        assertEquals("w9", web.getStringExtra("wallpaperId"));

        // 103 needs no payload; a null one still opens MainActivity.
        handler.handleCommand("103", null);
        assertEquals("com.zk.funit.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Intent overlay = new Intent().putExtra("url", "http://127.0.0.1/full").putExtra("ua", "UA2");
        // The 104 payload is an Intent in URI form; the overlay's WebView loads its url extra and
        // uses its ua extra as the user agent.
        handler.handleCommand("104", overlay.toUri(0));
        idle();
        BottomAdContainer shown = BottomAdContainer.sThis;
        assertTrue(shown.contentView.isAttachedToWindow());
        WebView webView = shown.contentView.findViewById(R.id.full_web_view);
        assertEquals("http://127.0.0.1/full", shadowOf(webView).getLastLoadedUrl());
        assertEquals("UA2", webView.getSettings().getUserAgentString());
        // A second 104 while the overlay is showing must keep the same container rather than add
        // another.
        handler.handleCommand("104", overlay.toUri(0));
        idle();
        assertTrue(BottomAdContainer.sThis == shown);

        // The close button detaches the overlay's view and clears sThis.
        shown.contentView.findViewById(R.id.full_close).performClick();
        idle();
        assertNull(BottomAdContainer.sThis);
        assertFalse(shown.contentView.isAttachedToWindow());
    }

    // With useOverlay the text link opens in the overlay instead of an activity.
    @Test
    public void textLinkInOverlay() {
        PollingManager.getInstance().useOverlay = true;
        MagazineCommandHandler.getInstance().handleCommand("102", "{\"textLink\":\"http://127.0.0.1/p2\",\"wallpaperId\":\"w1\"}");
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The container keeps the link as its url and text_link as its ad place id.
        assertEquals("http://127.0.0.1/p2", BottomAdContainer.sThis.url);
        assertEquals("text_link", BottomAdContainer.sThis.adPlaceId);
        // The screen going off closes it (PollingManager follows the screen once started, as the container does).
        PollingManager.getInstance().init();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(BottomAdContainer.sThis);
    }
}
