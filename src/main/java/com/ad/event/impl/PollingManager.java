/*
 * Lazily created singleton holding process-wide ad state. init registers one screen-state receiver
 * on the context from ConfigManager. That receiver records the last screen-on and screen-off times
 * in static fields and passes each screen-on, screen-off and unlock broadcast to the registered
 * listeners. A main-thread Handler takes magazine-settings messages and keeps only the newest
 * version. init must run after ConfigManager has a context, or it returns without registering
 * anything.
 */
package com.ad.event.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.event.impl.base.NetworkRequestImpl;
import com.gartatra.ConfigManager;
import com.gartatra.IScreenStateListener;

import net.jalvovia.HttpClientImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide ad state: the HTTP transport, the screen on/off times and listeners, the
 * magazine-settings message handler and the text-link page settings.
 */
public class PollingManager {
    /**
     * The only message code handleMessage acts on; any other code is ignored.
     */
    public static final int MSG_MAGAZINE_SETTINGS = 2;

    /**
     * Wall-clock milliseconds of the last screen-on and screen-off broadcasts; 0 until the first
     * one arrives.
     */
    public static long LAST_SCREEN_ON_TIME = 0;
    public static long LAST_SCREEN_OFF_TIME = 0;

    public static PollingManager instance;

    public NetworkRequestImpl httpClient = HttpClientImpl.getInstance();
    public boolean useOverlay = false;
    public String webActivityClassName = "com.zk.funit.view.widget.webview.WebViewActivity";
    // Latest magazine-settings version announced by the host (command 101), and whether the user asked.
    public long settingsVersion = 0;
    public boolean settingsByUser = false;

    public final ArrayList<IScreenStateListener> listeners = new ArrayList<IScreenStateListener>();
    public BroadcastReceiver screenReceiver;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Example: with settingsVersion 5, version 7L stores 7 and the byUser flag, while 5L,
            // 3L, an Integer or a missing key changes nothing. byUser counts only when it is
            // Boolean.TRUE, so null or any other value means false.
            if (msg.what == MSG_MAGAZINE_SETTINGS && msg.obj instanceof HashMap) {
                HashMap<?, ?> map = (HashMap<?, ?>) msg.obj;
                Object version = map.get("version");
                Object byUser = map.get("byUser");
                if (version instanceof Long && (Long) version > settingsVersion) {
                    settingsVersion = (Long) version;
                    settingsByUser = Boolean.TRUE.equals(byUser);
                }
            }
        }
    };

    public static synchronized PollingManager getInstance() {
        if (instance == null) {
            instance = new PollingManager();
        }
        return instance;
    }

    public Context getContext() {
        return ConfigManager.getInstance().context;
    }

    public String getWebActivityClassName() {
        return webActivityClassName;
    }

    /**
     * Starts following the screen state once a context is known: keeps the last on/off times and
     * tells the listeners. Later calls do nothing.
     */
    public synchronized void init() {
        Context context = getContext();
        // Skipping when a receiver exists keeps registration to one. A null context leaves
        // screenReceiver null, so a later call can try again.
        if (screenReceiver != null || context == null) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    LAST_SCREEN_ON_TIME = System.currentTimeMillis();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    LAST_SCREEN_OFF_TIME = System.currentTimeMillis();
                }
                // Iterates a copy, so a listener added during delivery gets only the next
                // broadcast.
                for (IScreenStateListener l : new ArrayList<IScreenStateListener>(listeners)) {
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        l.onScreenOn();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        l.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        l.onUnlocked();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public void addListener(IScreenStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
