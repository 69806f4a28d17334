/*
 * Tests the lockscreen plugin end to end through its message protocol. A DefaultEngineLoader is
 * initialised with an F2WHandler as host, and W2F messages are sent straight to the loader's
 * handler. Results are read from returned values, the engine context, files in the app's
 * lockscreen directory, shadow system services and the F2W messages the host recorded. Themes come
 * from LockscreenHost.themePackage, with the manifest optionally replaced. The tests cover loading
 * and reloading, show/play/hide/destroy, unlocking, host settings, default themes, the unlock
 * broadcast receiver, and multi-engine mode showing several themes in turn.
 */
package com.quadetia.lockscreen;

import static android.os.Looper.getMainLooper;
import static com.quadetia.lockscreen.LockscreenHost.message;
import static com.quadetia.lockscreen.load.BaseMsgHandler.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quadetia.lockscreen.LockscreenHost.F2WHandler;
import com.quadetia.lockscreen.LockscreenHost.ThemeStream;
import com.quadetia.lockscreen.enginemanager.LockscreenEngineManager;
import com.quadetia.lockscreen.load.BaseMsgHandler;
import com.quadetia.lockscreen.load.multiengine.MultiEngine;
import com.zk.common.config.AppConfig;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.ThemeParser;
import com.zk.engine.lk_view.ElementView;
import com.zk.engine.lk_view.ImageElementView;
import com.zk.engine.lk_view.TextElementView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import engine.loader.DefaultEngineLoader;
import engine.loader.SecondaryEngineLoader;

/**
 * Native graphics mode makes bitmap decoding real, which the wallpaper pixel and bitmap release
 * checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockscreenPluginTest {
    Application app;
    F2WHandler host;
    DefaultEngineLoader loader;

    /**
     * Payload of MSG_W2F_WEATHER_CHANGE; its fixed public values are what the weather assertions
     * compare against.
     */
    public static class Weather {
        public String cityName = "Paris", temperature = "21", description = "Sunny", weatherType = "sunny", wind = "NE";
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = new F2WHandler();
        loader = new DefaultEngineLoader();
        // The last argument is 0 here; the multi-engine tests pass 1 and get a MultiEngine
        // handler.
        assertTrue(loader.initEngine(app, host, 0));
    }

    Object send(int what, int arg1, int arg2, Object obj) {
        // Skips the looper: handleMessage runs synchronously, and its return value is the answer
        // to the message, such as a View for a load or true for a handled command.
        return loader.handler.handleMessage(message(what, arg1, arg2, obj));
    }

    View load(String manifest, boolean show, boolean play, Runnable callback) throws Exception {
        ThemeStream theme = new ThemeStream(new ByteArrayInputStream(LockscreenHost.themePackage(manifest)), "theme", callback);
        // arg1 and arg2 carry the show and play flags as 1 or 0.
        return (View) send(MSG_W2F_LOAD_BY_STREAM, show ? 1 : 0, play ? 1 : 0, theme);
    }

    EngineContext core() {
        // The single engine's context, reached through the handler's manager; it exists only once
        // a load or reload has created it.
        return loader.handler.mEngineManager.engineHolder.engineContext;
    }

    boolean playing() {
        // Counts a pending what-0 message on the animation handler as playing, meaning the
        // animation loop has a frame scheduled.
        return core().animationManager.handler.hasMessages(0);
    }

    void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ElementView element(String name) {
        // Linear search by element name; returns null when no element has that name.
        for (ElementView e : core().parser.elements) {
            if (name.equals(e.name)) return e;
        }
        return null;
    }

    @Test
    public void loadsThemeFromStreamAndReloads() throws Exception {
        boolean[] called = {false};
        View view = load(null, true, true, () -> called[0] = true);
        assertNotNull(view);
        // The callback has already run by the time load returns.
        assertTrue(called[0]);
        File dir = app.getDir("lockscreen", Context.MODE_PRIVATE);
        assertTrue(new File(dir, "manifest.xml").exists() && new File(dir, "loaded").exists());
        assertSame(view, core().rootView);
        // More than three children shows that the theme's elements were built, not just an empty
        // root.
        assertTrue(((android.view.ViewGroup) view).getChildCount() > 3);
        assertTrue(playing());
        LockscreenEngineManager manager = loader.handler.mEngineManager;
        // A reload keeps the same manager and root view rather than building new ones.
        assertTrue(loader.dispatchMessage(message(MSG_W2F_RELOAD, 1, 0, null)));
        assertSame(manager, loader.handler.mEngineManager);
        assertSame(view, core().rootView);
        // a load answers a View: dispatchMessage gives true instead of a ClassCastException
        assertTrue(loader.dispatchMessage(message(MSG_W2F_LOAD_BY_STREAM, 0, 0,
                new ThemeStream(new ByteArrayInputStream(LockscreenHost.themePackage(null)), "t", null))));
    }

    @Test
    public void badPackageKeepsInstalledTheme() throws Exception {
        load(null, true, true, null);
        ImageElementView wallpaper = (ImageElementView) core().parser.elements.get(0);
        // Data that is not a zip yields null and must leave the installed theme working; the hide
        // and show below still release and reload its wallpaper.
        assertNull(send(MSG_W2F_LOAD_BY_STREAM, 1, 1,
                new ThemeStream(new ByteArrayInputStream("not a zip".getBytes()), "x", null)));
        send(MSG_W2F_HIDE, 0, 0, null);
        // Hiding releases the wallpaper bitmap only after a delay, and 1500 ms of looper time lets
        // that release run.
        idle(1500);
        assertNull(wallpaper.bitmap.getBitmap());
        send(MSG_W2F_SHOW, 1, 0, null);
        assertNotNull(wallpaper.bitmap.getBitmap());
    }

    @Test
    public void reloadTakesTheNewManifestsSettingsOnly() throws Exception {
        load(null, true, true, null);
        assertEquals(true, send(MSG_W2F_CHECK_NOTIFICATION_ENABLE, 0, 0, null));
        File manifest = new File(app.getDir("lockscreen", Context.MODE_PRIVATE), "manifest.xml");
        String text = new String(Files.readAllBytes(manifest.toPath()), "UTF-8");
        // Removes the notification attribute from the installed manifest, after which the reload
        // reports notifications disabled.
        Files.write(manifest.toPath(), text.replace(" notification=\"1\"", "").getBytes("UTF-8"));
        assertNotNull(send(MSG_W2F_RELOAD, 1, 1, null));
        assertEquals(false, send(MSG_W2F_CHECK_NOTIFICATION_ENABLE, 0, 0, null));
    }

    @Test
    public void showPlayStopHideUnloadDestroy() throws Exception {
        // Loaded with show and play off, so no animation frame is pending.
        View view = load(null, false, false, null);
        assertFalse(playing());
        assertEquals(true, send(MSG_W2F_PLAY, 0, 0, null));
        assertTrue(playing());
        assertEquals(true, send(MSG_W2F_STOP, 0, 0, null));
        assertFalse(playing());
        ImageElementView wallpaper = (ImageElementView) core().parser.elements.get(0);
        assertEquals(true, send(MSG_W2F_HIDE, 0, 0, null));
        // Right after hide the bitmap is still held; it is released only once the delay has
        // passed.
        assertNotNull(wallpaper.bitmap.getBitmap());
        idle(1500);
        assertNull(wallpaper.bitmap.getBitmap());
        // Set invisible by hand to check that show makes the root visible again.
        view.setVisibility(View.INVISIBLE);
        assertEquals(true, send(MSG_W2F_SHOW, 1, 0, null));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNotNull(wallpaper.bitmap.getBitmap());
        assertTrue(playing());
        // Unload frees the wallpaper bitmap at once, with no delay.
        assertEquals(true, send(MSG_W2F_UNLOAD, 0, 0, null));
        assertNull(wallpaper.bitmap.getBitmap());
        // The context is captured first, because core() goes through the manager that destroy
        // drops.
        EngineContext core = core();
        assertEquals(true, send(MSG_W2F_DESTROY, 0, 0, null));
        assertNull(loader.handler.mEngineManager);
        assertTrue(core.released);
    }

    @Test
    public void unlockerUnlocksAndStartsIntent() throws Exception {
        View view = load(null, true, true, null);
        // An upward drag of 600 theme units unlocks; the view is hidden and the animation stops.
        LockscreenHost.drag(core(), 0, -600);
        // F2W 1 arrives synchronously, before the view is hidden
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK), host.whats());
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(playing());

        idle(300);
        send(MSG_W2F_SHOW, 1, 0, null);
        // With the listener registered, the sideways drag's intent goes to the host as
        // MSG_F2W_START_ACTIVITY plus an unlocked broadcast, and no activity is started.
        send(MSG_W2F_REGIST_UNLOCKER_LISTENER, 0, 0, null);
        LockscreenHost.drag(core(), 400, 0);
        idle(300);
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK, MSG_F2W_UNLOCK, MSG_F2W_START_ACTIVITY), host.whats());
        // The message object is the intent in URI form, parsed back here to check its data.
        Intent started = Intent.parseUri((String) host.received.get(2).obj, 0);
        assertEquals(Uri.parse("https://example.com/"), started.getData());
        Intent unlocked = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.quadetia.lockscreen.unlocked", unlocked.getAction());
        assertEquals(host.received.get(2).obj, unlocked.getStringExtra("active"));
        assertNull(shadowOf(app).getNextStartedActivity());

        send(MSG_W2F_UNREGIST_UNLOCKER_LISTENER, 0, 0, null);
        send(MSG_W2F_SHOW, 1, 0, null);
        LockscreenHost.drag(core(), 400, 0);
        idle(300);
        assertEquals(Uri.parse("https://example.com/"), shadowOf(app).getNextStartedActivity().getData());
        // After unregistering, the drag starts the activity directly and adds only one unlock
        // message, giving four in all: unlock, unlock, start, unlock.
        assertEquals(4, host.received.size());
    }

    @Test
    public void musicButtonSendsMediaKey() throws Exception {
        // The manifest is replaced by a single 100x100 music_next button at the origin of a theme
        // 720 units wide.
        load("<Lockscreen screenWidth=\"720\"><MusicButton name=\"music_next\" x=\"0\" y=\"0\" w=\"100\" h=\"100\"/></Lockscreen>",
                true, true, null);
        // The button's centre at 50 theme units, converted to view pixels.
        float at = 50 * core().scale;
        LockscreenHost.touch(core(), MotionEvent.ACTION_DOWN, at, at);
        LockscreenHost.touch(core(), MotionEvent.ACTION_UP, at, at);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // One press sends a down key event and an up key event for media next through
        // AudioManager.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }

    @Test
    public void brokenThemeReportsEngineError() throws Exception {
        // An unclosed Text tag makes parsing fail: the load returns null, and the error reaches
        // the host once the looper has drained.
        assertNull(load("<Lockscreen screenWidth=\"720\"><Text x=\"1\">", true, true, null));
        idle(0);
        assertEquals(Arrays.asList(MSG_F2W_ENGINE_ERROR), host.whats());
        assertEquals(ThemeParser.ERROR_PARSE, host.received.get(0).obj);
    }

    @Test
    public void wallpaperChangeIsApplied() throws Exception {
        load(null, true, true, null);
        File red = new File(app.getCacheDir(), "red.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The update answers null. The file is copied as default_lock_wallpaper.jpg, no
        // new_wallpaper marker is left, and the shown element is decoded from the new image.
        assertNull(send(MSG_W2F_UPDATE_WALLPAPER, 0, 0, red.getAbsolutePath()));
        File dir = app.getDir("lockscreen", Context.MODE_PRIVATE);
        assertArrayEquals(Files.readAllBytes(red.toPath()),
                Files.readAllBytes(new File(dir, "default_lock_wallpaper.jpg").toPath()));
        assertFalse(new File(dir, "new_wallpaper").exists());
        ImageElementView wallpaper = (ImageElementView) core().parser.elements.get(0);
        int pixel = wallpaper.bitmap.getBitmap().getPixel(45, 80);
        // JPEG is lossy, so the pixel is checked by ranges instead of exact red.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }

    @Test
    public void hostSettingsAndQueries() throws Exception {
        load(null, true, true, null);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // arg1 0 turns vibration off; a drag of zero distance still touches the unlocker, and once
        // arg1 1 is sent the same drag vibrates.
        send(MSG_W2F_SET_VIBRATE_ENABLE, 0, 0, null);
        LockscreenHost.drag(core(), 0, 0);
        assertFalse(shadowOf(vibrator).isVibrating());
        send(MSG_W2F_SET_VIBRATE_ENABLE, 1, 0, null);
        LockscreenHost.drag(core(), 0, 0);
        assertTrue(shadowOf(vibrator).isVibrating());

        send(MSG_W2F_SET_OWNERINFO, 0, 0, "Alice");
        assertEquals("Alice", loader.handler.mEngineManager.getUserDefineText());
        assertEquals(false, send(MSG_W2F_HAVE_LOCKSOUND, 0, 0, null));
        assertEquals(true, send(MSG_W2F_CHECK_NOTIFICATION_ENABLE, 0, 0, null));
        assertEquals(true, send(MSG_W2F_SET_THEMEID, 0, 0, null));
        // arg1 and arg2 are the missed call and unread SMS counts, stored as string variables.
        assertEquals(true, send(MSG_W2F_SET_CALL_AND_SMS_NUMBER, 3, 5, null));
        assertEquals("3", core().variables.getValue("call_missed_count"));
        assertEquals("5", core().variables.getValue("sms_unread_count"));
        send(MSG_W2F_WEATHER_CHANGE, 0, 0, new Weather());
        assertEquals("sunny", core().variables.getValue("weather_type"));
        // Spaces are stripped, so only the city and temperature need to appear together in that
        // order.
        assertEquals("Paris21", ((TextElementView) element("weather")).text.replace(" ", ""));

        // The default locale is process-wide, so it is restored in finally to leave other tests
        // unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // The language message and, below, the system locale broadcast both rebuild the date
            // text in the current default locale.
            send(MSG_W2F_LANGUAGE_CHANGE, 0, 0, null);
            String french = ((TextElementView) element("date")).text;
            assertTrue(french, french.matches("(lundi|mardi|mercredi|jeudi|vendredi|samedi|dimanche) .*"));
            Locale.setDefault(Locale.GERMANY);
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            idle(0);
            String german = ((TextElementView) element("date")).text;
            assertTrue(german, german.matches("(Montag|Dienstag|Mittwoch|Donnerstag|Freitag|Samstag|Sonntag) .*"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void defaultThemeWhenNoneInstalled() throws Exception {
        // With no theme installed, reload writes and loads a built-in default theme whose manifest
        // has the slide-up text and exactly one clickable.
        View view = (View) send(MSG_W2F_RELOAD, 1, 1, null);
        assertNotNull(view);
        File dir = app.getDir("lockscreen", Context.MODE_PRIVATE);
        String manifest = new String(Files.readAllBytes(new File(dir, "manifest.xml").toPath()), "UTF-8");
        assertTrue(manifest.contains("Slide up to unlock"));
        assertEquals(1, core().clickables.size());
        // A drag up by the full screen height, read from the engine's variables, unlocks the
        // default theme.
        LockscreenHost.drag(core(), 0, -Float.parseFloat(core().variables.getValue("screen_height")));
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK), host.whats());

        send(MSG_W2F_DESTROY, 0, 0, null);
        new File(dir, "manifest.xml").delete();
        // A static flag, reset in finally. With it set and no manifest, re-initialising and
        // reloading give a theme with one element and nothing clickable.
        AppConfig.mMakeDefaultOnlyWallpaper = true;
        try {
            assertTrue(loader.initEngine(app, host, 0));
            assertNotNull(send(MSG_W2F_RELOAD, 1, 1, null));
            assertEquals(0, core().clickables.size());
            assertEquals(1, core().parser.elements.size());
        } finally {
            AppConfig.mMakeDefaultOnlyWallpaper = false;
        }
    }

    @Test
    public void unlockBroadcastWithUrlOrIntent() throws Exception {
        load(null, true, true, null);
        // The url extra opens that URL after unlocking, and the intent extra below carries a full
        // intent URI instead.
        app.sendBroadcast(new Intent(LockscreenEngineManager.UNLOCK_ACTION).putExtra("url", "https://example.com/a"));
        idle(0);
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK), host.whats());
        assertEquals(Uri.parse("https://example.com/a"), shadowOf(app).getNextStartedActivity().getData());
        String intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")).toUri(0);
        app.sendBroadcast(new Intent(LockscreenEngineManager.UNLOCK_ACTION).putExtra("intent", intent));
        idle(0);
        assertEquals(Uri.parse("https://example.com/b"), shadowOf(app).getNextStartedActivity().getData());
        // destroy unregisters the receiver: no more unlocks
        send(MSG_W2F_DESTROY, 0, 0, null);
        app.sendBroadcast(new Intent(LockscreenEngineManager.UNLOCK_ACTION));
        idle(0);
        // Only the two unlocks from before destroy were recorded.
        assertEquals(2, host.received.size());
    }

    @Test
    public void beforeAndroid13OnlyThisAppReachesTheUnlockReceiver() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as 32 only while loading, so the receiver is registered as on Android
        // 12L; the real value is restored before the assertions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            load(null, true, true, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        String permission = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Finds the unlock receiver and keeps its broadcast permission, which must be set
            // below Android 13.
            if (w.intentFilter.hasAction(LockscreenEngineManager.UNLOCK_ACTION)) permission = w.broadcastPermission;
        }
        assertNotNull(permission);
        // A broadcast sent from this app still reaches the receiver and unlocks.
        app.sendBroadcast(new Intent(LockscreenEngineManager.UNLOCK_ACTION));
        idle(0);
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK), host.whats());
    }

    @Test
    public void multiEngineShowsThemesInTurn() throws Exception {
        SecondaryEngineLoader multi = new SecondaryEngineLoader();
        // A SecondaryEngineLoader with mode 1 gets a MultiEngine handler; messages go straight to
        // its handleMessage.
        assertTrue(multi.initEngine(app, host, 1));
        assertTrue(multi.handler instanceof MultiEngine);
        BaseMsgHandler h = multi.handler;
        for (String id : new String[] {"a", "b"}) {
            ThemeStream theme = new ThemeStream(new ByteArrayInputStream(LockscreenHost.themePackage(null)), id, null);
            assertEquals(true, h.handleMessage(message(MSG_W2F_MULTI_VIEW_NEW, 0, 0, theme)));
        }
        // The show list sets the order for SHOW_NEXT: a first, then b.
        h.handleMessage(message(MSG_W2F_MULTI_SET_SHOW_THEMES, 0, 0, Arrays.asList("a", "b")));
        View a = (View) h.handleMessage(message(MSG_W2F_MULTI_SHOW_NEXT, 0, 0, null));
        assertEquals("a", h.handleMessage(message(MSG_W2F_MULTI_GET_CURRENT_THEME_ID, 0, 0, null)));
        View b = (View) h.handleMessage(message(MSG_W2F_MULTI_SHOW_NEXT, 0, 0, null));
        assertNotSame(a, b);
        // Showing b hides a.
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertSame(b, h.handleMessage(message(MSG_W2F_MULTI_GET_VIEW, 0, 0, null)));
        // Drags on b's own engine context, because b is the theme being shown.
        LockscreenHost.drag(((MultiEngine) h).managers.get("b").engineHolder.engineContext, 0, -600);
        assertEquals(Arrays.asList(MSG_F2W_UNLOCK), host.whats());
        assertEquals(View.INVISIBLE, b.getVisibility());
        // Releasing the shown theme leaves no current theme, and the next SHOW_NEXT returns a's
        // view.
        assertEquals(true, h.handleMessage(message(MSG_W2F_MULTI_RELEASE_THEME_BY_ID, 0, 0, "b")));
        assertNull(h.handleMessage(message(MSG_W2F_MULTI_GET_CURRENT_THEME_ID, 0, 0, null)));
        assertSame(a, h.handleMessage(message(MSG_W2F_MULTI_SHOW_NEXT, 0, 0, null)));
    }

    @Test
    public void multiEngineDestroyAndHostSettingsReachTheShownTheme() throws Exception {
        // Initialising the same loader again with mode 1 gives it a MultiEngine handler, so send
        // now reaches the multi-engine code.
        assertTrue(loader.initEngine(app, host, 1));
        for (String id : new String[] {"a", "b"}) {
            ThemeStream theme = new ThemeStream(new ByteArrayInputStream(LockscreenHost.themePackage(null)), id, null);
            send(MSG_W2F_MULTI_VIEW_NEW, 0, 0, theme);
        }
        send(MSG_W2F_MULTI_SET_SHOW_THEMES, 0, 0, Arrays.asList("a", "b"));
        send(MSG_W2F_MULTI_SHOW_NEXT, 0, 0, null);
        send(MSG_W2F_MULTI_SHOW_NEXT, 0, 0, null);
        // After two SHOW_NEXT steps the shown theme is b, and the host setting lands in b's
        // variables.
        assertEquals(true, send(MSG_W2F_SET_CALL_AND_SMS_NUMBER, 3, 5, null));
        assertEquals("3", ((MultiEngine) loader.handler).managers.get("b").engineHolder.engineContext
                .variables.getValue("call_missed_count"));
        assertEquals(true, send(MSG_W2F_DESTROY, 0, 0, null));
        app.sendBroadcast(new Intent(LockscreenEngineManager.UNLOCK_ACTION));
        idle(0);
        // Destroy also unregisters the unlock receiver, so the broadcast produces no F2W message.
        assertEquals(0, host.received.size());
    }
}
