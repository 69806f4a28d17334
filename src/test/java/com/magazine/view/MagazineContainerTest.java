/*
 * Drives MagazineContainer over two wallpapers with touches and system broadcasts. Setup clears
 * several process-wide singletons so each test starts from its own application, then attaches a
 * new container. The touch helpers feed MotionEvents into dispatchTouchEvent and advance the main
 * looper. Long presses open the like/lock popup, whose clicks change the wallpaper list and the
 * lock file read through CJSPControl. Screen on/off and unlock broadcasts feed
 * ScreenStatisticsManager and real-time logs, which go to a local StubServer and are read back
 * from its LogCollectorHandler queue.
 */
package com.magazine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.action.to.remote.RealTimeLogUtil;
import com.ad.event.impl.PollingManager;
import com.ad.event.runtimelog.EventReporter;
import com.gartatra.CJSPControl;
import com.gartatra.ConfigManager;
import com.zk.common.config.AppConfig;
import com.quadetia.lockscreen.R;
import com.zk.common.bean.MagazineWallpaperInfo;
import com.zk.ui.sdcard.helper.SdcardFileHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import magazine.view.task.ScreenStatisticsManager;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LogCollectorHandler;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MagazineContainerTest {
    /**
     * Recreated for each test in setUp; the tests read its package-visible fields directly.
     */
    MagazineContainer container;

    /**
     * Fills in only url, wpid and title, with the title carrying the wpid.
     */
    static MagazineWallpaperInfo wallpaper(String wpid) {
        MagazineWallpaperInfo w = new MagazineWallpaperInfo();
        w.url = "http://x/" + wpid;
        w.wpid = wpid;
        w.textTitle = "title " + wpid;
        return w;
    }

    @Before
    public void setUp() {
        // Process-wide singletons: start from this test's application.
        ConfigManager.instance = null;
        PollingManager.instance = null;
        // The CJSPControl singleton itself is kept and only its context is cleared, whereas the
        // other singletons are dropped whole.
        CJSPControl.getInstance().context = null;
        ScreenStatisticsManager.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new MagazineContainer(activity, Arrays.asList(wallpaper("w1"), wallpaper("w2")));
        activity.setContentView(container);
        idle();
    }

    static void idle() {
        // Advances the looper by one second, so work posted with delays of up to a second also
        // runs, not only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * The down time is passed in so that a gesture's DOWN, MOVE and UP share it. The event is
     * recycled after dispatch because obtain takes it from a pool.
     */
    void touch(int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        container.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Holds the finger still for the system long-press timeout plus a 100 ms margin, lifts it, and
     * returns the latest popup the shadow application recorded, which is null if none opened.
     */
    PopupWindow longPress(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, x, y, down);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Long press -> popup; like and lock clicks update the wallpaper; lock survives in the file.
    @Test
    public void longPressPopupLikesAndLocksTheCurrentWallpaper() {
        // A point near the left edge at y 300, on the first wallpaper.
        PopupWindow popup = longPress(10, 300);
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        View like = popup.getContentView().findViewById(R.id.lkmag_like);
        View lock = popup.getContentView().findViewById(R.id.lkmag_lock);
        assertFalse(lock.isSelected());
        like.performClick();
        assertTrue(container.wallpaperList.get(0).like);
        assertTrue(like.isSelected());
        lock.performClick();
        assertTrue(container.wallpaperList.get(0).lock);
        CJSPControl c = CJSPControl.getInstance();
        // The lock is written to a file under CJSPControl's data path, and the test expects
        // exactly this content for w1 locked.
        assertEquals("w1<:>1<gg>", new String(SdcardFileHelper.readFromFile(c.context, c.dataPath, "wallpaper_lock_data")));

        popup.dismiss();
        // Clearing the in-memory flag and long-pressing again at screen centre shows that the
        // popup restores the lock state from the file.
        container.wallpaperList.get(0).lock = false;
        PopupWindow again = longPress(container.screenWidth / 2f, 300);
        assertTrue(again.getContentView().findViewById(R.id.lkmag_lock).isSelected());
        assertTrue(container.wallpaperList.get(0).lock);
    }

    // The lock file names one wallpaper: another one shows unlocked and loses a stale flag.
    @Test
    public void lockOfAnotherWallpaperIsNotShown() {
        CJSPControl c = CJSPControl.getInstance();
        // The file marks only w1, while wallpaper index 1 (w2) is shown with a stale in-memory
        // lock; the popup is expected to follow the file and clear that flag.
        SdcardFileHelper.writeToFile(c.context, c.dataPath, "wallpaper_lock_data", "w1<:>1<gg>".getBytes());
        container.showWallpaper(1);
        idle();
        container.wallpaperList.get(1).lock = true;
        PopupWindow popup = longPress(10, 300);
        assertFalse(popup.getContentView().findViewById(R.id.lkmag_lock).isSelected());
        assertFalse(container.wallpaperList.get(1).lock);
    }

    // A drag hides the buttons (scale kept); a tap hides the top, bottom, tip and buttons (scale 0).
    @Test
    public void tapHidesChromeAndDragHidesButtons() {
        // A link is set so the button views are shown when the wallpaper is shown again.
        container.wallpaperList.get(0).textLink = "http://x/link";
        container.showWallpaper(0);
        idle();
        assertEquals(View.VISIBLE, container.buttonView.getVisibility());
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 300, down);
        // A 200 px move downward with no UP yet counts as a drag.
        touch(MotionEvent.ACTION_MOVE, 100, 500, down);
        idle();
        assertEquals(View.GONE, container.buttonView.getVisibility());
        assertEquals(View.GONE, container.buttonImageView.getVisibility());
        assertEquals(1.0f, container.buttonView.getScaleX(), 0f);
        assertEquals(View.VISIBLE, container.bottomLayout.getVisibility());
        touch(MotionEvent.ACTION_UP, 100, 500, down);
        assertFalse(container.isScrolling);

        // Showing the wallpaper again brings back the views the drag hid before the tap is tested.
        container.showWallpaper(0);
        idle();
        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 300, down);
        // DOWN and UP at the same point with no move in between is a tap.
        touch(MotionEvent.ACTION_UP, 100, 300, down);
        idle();
        assertEquals(View.GONE, container.topLayout.getVisibility());
        assertEquals(View.GONE, container.bottomLayout.getVisibility());
        assertEquals(View.GONE, container.tipTextView.getVisibility());
        assertEquals(View.GONE, container.buttonView.getVisibility());
        assertEquals(0.0f, container.buttonView.getScaleX(), 0f);
    }

    // Screen on, a fling to the next wallpaper, screen off -> one report of the span, counters zeroed.
    @Test
    public void screenOnOffStatisticsReportedAndReset() throws Exception {
        LogCollectorHandler collector = new LogCollectorHandler();
        // Port 0 lets the server pick a free port, and address() passes the actual one to
        // AppConfig. The finally block stops the server even when an assertion fails.
        StubServer server = new StubServer(0).handle(EventReporter.PATH, collector).start();
        try {
            AppConfig.setServer(server.address());
            AppConfig.setCryptoKey("magazine-test-key");
            ScreenStatisticsManager stats = ScreenStatisticsManager.getInstance();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            idle();
            assertEquals(1, stats.mScreenOnCount);
            long down = SystemClock.uptimeMillis();
            // Four events 10 ms apart: DOWN at x 300, MOVE at 220 and 140, UP at 60. A 240 px
            // leftward swipe in 30 ms is a fling, expected to advance to index 1.
            for (int i = 0; i < 4; i++) {
                MotionEvent e = MotionEvent.obtain(down, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
                        : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - i * 80, 300, 0);
                container.dispatchTouchEvent(e);
                e.recycle();
            }
            idle();
            assertEquals(1, container.currentIndex);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            // Screen off sends the report and then zeroes the counters.
            assertEquals(0, stats.mScreenOnCount);
            assertEquals(0, stats.changeWallpaperByUserCount);

            JSONObject info = null;
            // The collector may hold other events first, so records are skipped until the screen
            // on/off one arrives, and each poll waits up to 10 s.
            while (info == null) {
                JSONObject record = new JSONObject(collector.received.poll(10, TimeUnit.SECONDS));
                if ("new_engine_magazine_screen_on_and_off".equals(record.getString("eid"))) {
                    info = new JSONObject(record.getString("ecnt"));
                }
            }
            assertEquals(1, info.getInt("screenOnCount"));
            assertEquals(1, info.getInt("screenOffCount"));
            assertEquals(1, info.getInt("changeWallpaperByUserCount"));
            assertEquals(1, info.getInt("changeWallpaperSpaceAllCount"));
            // The screen was on only for the length of the test, so the total is well under a
            // minute.
            assertTrue(info.getLong("screenOnTotalTime") < 60000);
        } finally {
            server.stop();
        }
    }

    // A real-time log says is_after_unlock true after the screen turns on and is unlocked,
    // false again once the screen has turned off and on.
    @Test
    public void realTimeLogCarriesUnlockStateSinceScreenOn() throws Exception {
        LogCollectorHandler collector = new LogCollectorHandler();
        StubServer server = new StubServer(0).handle(EventReporter.PATH, collector).start();
        try {
            AppConfig.setServer(server.address());
            AppConfig.setCryptoKey("magazine-test-key");
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            // USER_PRESENT right after SCREEN_ON marks an unlock since that screen-on.
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            idle();
            assertTrue(adShowLog(collector).getBoolean("is_after_unlock"));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // A new screen-on after screen-off is expected to reset the unlock state, with no
            // user-present following it.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            idle();
            assertFalse(adShowLog(collector).getBoolean("is_after_unlock"));
        } finally {
            server.stop();
        }
    }

    /** Sends an ad-show real-time log and answers its content as the collector received it. */
    static JSONObject adShowLog(LogCollectorHandler collector) throws Exception {
        RealTimeLogUtil.realTimeAdActionToServer(RuntimeEnvironment.getApplication(), RealTimeLogUtil.LOG_ACTION_MESSAGE_AD_SHOW,
                "place", "ad", "image", "w1", "frame", null, System.currentTimeMillis(), 0, 0, 0, 0, 0, null,
                0, 0, 1f, false, false, false, false, 0, 0, 0, 0, 0, 0, 0, 0);
        // The call only triggers a send, so the loop waits for the ad-action record and passes
        // over any earlier events the collector holds.
        while (true) {
            JSONObject record = new JSONObject(collector.received.poll(10, TimeUnit.SECONDS));
            if ("magazine_ad_action_log".equals(record.getString("eid"))) {
                return new JSONObject(record.getString("ecnt"));
            }
        }
    }
}
