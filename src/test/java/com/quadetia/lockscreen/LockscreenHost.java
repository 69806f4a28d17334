/*
 * Stands in for the host app around the lockscreen plugin. It supplies the load-message object, a
 * handler that records F2W messages, a builder for Message objects and a zipped copy of the test
 * theme from test resources. It also simulates a finger dragging the theme's unlocker. Tests build
 * a package with themePackage, wrap it in a ThemeStream for a load message, and later inspect
 * F2WHandler.received.
 */
package com.quadetia.lockscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quadetia.lockscreen.load.BaseMsgHandler;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_unlock.BaseUnlocker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The host's part, for the tests and the start: the F2W handler, the object of the load message,
 * the test theme package (src/test/resources/lockscreen/theme) and a finger on the unlocker.
 */
public class LockscreenHost {

    /** Object of MSG_W2F_LOAD_BY_STREAM; BaseMsgHandler reads these public fields. */
    public static class ThemeStream {
        public InputStream stream;
        public String name;
        public Runnable callback;

        public ThemeStream(InputStream stream, String name, Runnable callback) {
            this.stream = stream;
            this.name = name;
            this.callback = callback;
        }
    }

    /** Keeps (and prints, if asked) the F2W messages; unLock calls handleMessage directly. */
    public static class F2WHandler extends Handler {
        public final List<Message> received = new ArrayList<>();
        public boolean print;

        public F2WHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles a dispatched message
            // and reuses its fields after handleMessage returns.
            received.add(Message.obtain(msg));
            if (print) {
                // Names only the three F2W codes the tests expect; any other code prints as ?.
                String name = msg.what == BaseMsgHandler.MSG_F2W_UNLOCK ? "MSG_F2W_UNLOCK"
                        : msg.what == BaseMsgHandler.MSG_F2W_ENGINE_ERROR ? "MSG_F2W_ENGINE_ERROR"
                        : msg.what == BaseMsgHandler.MSG_F2W_START_ACTIVITY ? "MSG_F2W_START_ACTIVITY" : "?";
                System.out.println("F2W " + msg.what + " " + name + (msg.obj != null ? " obj=" + msg.obj : ""));
            }
        }

        /**
         * Returns the what codes in arrival order, for comparing against an expected list.
         */
        public List<Integer> whats() {
            List<Integer> whats = new ArrayList<>();
            for (Message m : received) {
                whats.add(m.what);
            }
            return whats;
        }
    }

    /**
     * Takes a pooled Message and sets all four fields; the caller owns it from then on.
     */
    public static Message message(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    /** The test theme zipped; a non-null manifest replaces its manifest.xml. */
    public static byte[] themePackage(String manifest) throws Exception {
        // The resource URL is turned into a File, so the test resources must be a directory on
        // disk.
        File dir = new File(LockscreenHost.class.getClassLoader().getResource("lockscreen/theme").toURI());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // Each file directly in the folder becomes a top-level entry under its own name.
            for (File f : dir.listFiles()) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                boolean replace = manifest != null && f.getName().equals("manifest.xml");
                // The replacement manifest is encoded as UTF-8; every other file is copied byte
                // for byte.
                zip.write(replace ? manifest.getBytes("UTF-8") : Files.readAllBytes(f.toPath()));
            }
        }
        // The bytes are taken after the try block, because closing the ZipOutputStream writes the
        // zip's central directory.
        return out.toByteArray();
    }

    /** Drags the slider of the theme's unlocker by (dx, dy) theme units and lifts the finger. */
    public static void drag(EngineContext core, float dx, float dy) {
        // The first clickable of the engine is taken to be the unlocker.
        BaseUnlocker unlocker = (BaseUnlocker) core.clickables.get(0);
        // Starts at the slider's centre, worked out from its x, y, w and h expression values.
        float x = unlocker.slider.xExpression.value + unlocker.slider.wExpression.value / 2;
        float y = unlocker.slider.yExpression.value + unlocker.slider.hExpression.value / 2;
        touch(core, MotionEvent.ACTION_DOWN, x, y);
        // The offset is in theme units and is multiplied by core.scale to get view pixels; for
        // example, dy -600 at scale 0.5 moves 300 px up.
        touch(core, MotionEvent.ACTION_MOVE, x + dx * core.scale, y + dy * core.scale);
        touch(core, MotionEvent.ACTION_UP, x + dx * core.scale, y + dy * core.scale);
    }

    /**
     * Uses the current time as both the down time and the event time, dispatches the event to the
     * engine's root view and returns it to the pool.
     */
    static void touch(EngineContext core, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        core.rootView.dispatchTouchEvent(event);
        event.recycle();
    }
}
