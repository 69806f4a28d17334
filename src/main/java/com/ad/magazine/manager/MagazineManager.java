package com.ad.magazine.manager;

import android.content.Context;
import android.content.Intent;

import com.ad.event.impl.PollingManager;
import com.zk.lk_common.LogEx;

/**
 * The magazine's link to the wallpaper app.
 */
public class MagazineManager {
    public static MagazineManager instance;

    public static MagazineManager getInstance() {
        if (instance == null) {
            instance = new MagazineManager();
        }
        return instance;
    }

    /** Opens the wallpaper app's list ("more pictures"), the app's launcher activity, in its own task. */
    public void showMorePictures(boolean byUser) {
        Context context = PollingManager.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LogEx.getInstance().d("MagazineManager", "showMorePictures byUser=" + byUser + " intent=" + intent);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
