package com.gartatra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.ad.event.runtimelog.EventReporter;
import com.gartatra.report.stats.UIProcessLogReporter;
import com.zk.common.bean.TrackLog;
import com.zk.lk_common.LogEx;

import org.json.JSONObject;

/**
 * Shared state of the magazine side: its context, data folder, unlock state and image decode
 * settings; and the way its real-time logs leave (sendLog).
 */
public class CJSPControl {
    private static CJSPControl sInstance;

    public Context context;
    /** Folder of the magazine's own data files (e.g. wallpaper_lock_data). */
    public String dataPath;
    /** True once the screen has been unlocked since it last turned on. */
    public boolean isAfterUnlock;
    /** Pixel format for decoded ad images. */
    public Bitmap.Config decodeParam = Bitmap.Config.ARGB_8888;

    private int mDecodeWidth;
    private int mDecodeHeight;

    public static synchronized CJSPControl getInstance() {
        if (sInstance == null) {
            sInstance = new CJSPControl();
        }
        return sInstance;
    }

    /**
     * Sets the context and data folder, takes the screen size as the largest decode
     * size, and starts the UI-process log reporter.
     */
    public void init(Context context, String dataPath) {
        this.context = context;
        this.dataPath = dataPath;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDecodeWidth = dm.widthPixels;
        mDecodeHeight = dm.heightPixels;
        UIProcessLogReporter.init();
    }

    public int getDecodeWidth() {
        return mDecodeWidth;
    }

    public int getDecodeHeight() {
        return mDecodeHeight;
    }

    /**
     * Hands a TrackLog (its JSON text) to the log collector: its logKey becomes the event id and
     * its logMessage the content. Callers use only channel "0", the real-time one.
     */
    public void sendLog(String channel, String trackLogJson) {
        try {
            TrackLog trackLog = new TrackLog();
            trackLog.readFromJSON(new JSONObject(trackLogJson));
            EventReporter.getInstance().report(3, trackLog.logKey, trackLog.logMessage);
        } catch (Throwable e) {
            LogEx.getInstance().w("CJSPControl", "sendLog failed: " + e);
        }
    }
}
