package com.zk.funit;

import android.content.Context;

import app.wallpaper.ui.EventBus;

import com.zk.lk_common.CryptoUtil;

/**
 * The wallpaper app's library state: set up once with the app context (init).
 */
public class FunitLib {
    public static FunitLib instance;

    public Context context;
    // channel of the OS build the app ships in; non-empty lists the lock screen's own wallpapers
    public String osChannel;
    public boolean guidePageViewShowing;

    public static synchronized FunitLib getInstance() {
        if (instance == null) {
            instance = new FunitLib();
        }
        return instance;
    }

    public void init(Context context, String osChannel) {
        this.context = context.getApplicationContext();
        this.osChannel = osChannel;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Server answers through the one cipher (CryptoUtil); null when the text does not decrypt.
     */
    public String decrypt(String text) {
        try {
            return CryptoUtil.decode(text);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getOsChannel() {
        return osChannel;
    }

    public boolean isGuidePageViewShowing() {
        return guidePageViewShowing;
    }

    /**
     * Lists waiting for the guide page hear "notify_guideview_change" with "true"/"false".
     */
    public void setGuidePageViewShowing(boolean showing) {
        guidePageViewShowing = showing;
        EventBus.send("notify_guideview_change", String.valueOf(showing));
    }
}
