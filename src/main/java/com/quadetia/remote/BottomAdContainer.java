package com.quadetia.remote;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.action.to.remote.RealTimeLogUtil;
import com.ad.event.impl.PollingManager;
import com.gartatra.IScreenStateListener;

/**
 * One full-screen overlay window showing a web page over the lock screen (MagazineCommandHandler.startOverlay).
 * At most one exists at a time (sThis). It closes by its close button or when the screen goes off.
 */
public class BottomAdContainer {
    public static BottomAdContainer sThis;

    public Context context;
    public String url;
    public String userAgent;
    public String adPlaceId;
    public String adId;
    public long showTime;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View contentView;

    public final IScreenStateListener listener = new IScreenStateListener() {
        @Override
        public void onLocked() {
        }

        @Override
        public void onUnlocked() {
        }

        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
            close("screen_off");
        }
    };

    /** Removes the window, frees the slot for the next overlay and reports how long it was shown. */
    public void close(String closeType) {
        if (sThis != this) {
            return;
        }
        windowManager.removeView(contentView);
        sThis = null;
        PollingManager.getInstance().listeners.remove(listener);
        RealTimeLogUtil.realTimeCloseSceneToServer(url, closeType, System.currentTimeMillis() - showTime, adId, adPlaceId, null, null, -1, -1);
    }
}
