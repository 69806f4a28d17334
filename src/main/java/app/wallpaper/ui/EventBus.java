/*
 * Process-wide listener list guarded by the class lock. send posts to the UI thread, copies the
 * list under the lock, and then calls each listener with the name and message, so listeners may
 * register or unregister while being notified.
 */
package app.wallpaper.ui;

import core.lockscreen.base.Utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own event bus: named events with a text message, delivered on the UI thread.
 */
public class EventBus {
    public static final List<EventListener> listeners = new ArrayList<>();

    public interface EventListener {
        void onNotifyEvent(String name, String msg);
    }

    /**
     * Adding the same listener twice is ignored, so it gets each event once.
     */
    public static synchronized void register(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public static void send(String name) {
        // The one-argument form sends a null message.
        send(name, null);
    }

    public static void send(final String name, final String msg) {
        DisplayUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<EventListener> copy;
                synchronized (EventBus.class) {
                    copy = new ArrayList<>(listeners);
                }
                for (EventListener listener : copy) {
                    listener.onNotifyEvent(name, msg);
                }
            }
        });
    }
}
