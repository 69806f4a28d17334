/*
 * Reads and updates the lock screen's stored wallpaper list, held as one JSON string in a
 * file-backed preferences store. Each update reads the whole list, changes one item and writes the
 * whole list back. Both methods are synchronized on the single instance, so their
 * read-modify-write sequences do not interleave within this class.
 */
package core.lockscreen.base.data;

import android.content.Context;

import com.zk.common.config.AppConfig;
import com.zk.funit.FunitLib;
import com.zk.lk_common.MySharedPreferences;
import com.zk.lk_common.Util;

import core.lockscreen.base.Utils.JsonParser;
import core.lockscreen.base.data.bean.LockScreenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Like, shield and lock state of the lock screen's wallpapers, kept in the file preferences beside
 * the lock screen's wallpaper list (key "lock_items", a LockScreenResponse JSON).
 */
public class LockScreenStore {
    public static final String KEY = "lock_items";
    public static final LockScreenStore instance = new LockScreenStore();

    public static LockScreenStore getInstance() {
        return instance;
    }

    /**
     * The preferences path is rebuilt on every call from the library's context and the app config
     * prefix.
     */
    public final MySharedPreferences prefs() {
        Context context = FunitLib.getInstance().getContext();
        String dir = Util.getSaveDir(context, ".adtemp", AppConfig.mPrefix, context.getPackageName());
        return MySharedPreferences.getSharedPreferences(dir, "ui_wallpaper_info_file");
    }

    public synchronized List<LockScreenResponse.LockScreenItem> getLockItems() {
        // A missing key reads as "", which parses to null, so the result falls back to an empty
        // list.
        LockScreenResponse stored = JsonParser.parse(prefs().getString(KEY, ""), LockScreenResponse.class);
        if (stored == null || stored.res_list == null) {
            return new ArrayList<>();
        }
        return stored.res_list;
    }

    public synchronized void updateLike(String wpid, boolean like) {
        List<LockScreenResponse.LockScreenItem> items = getLockItems();
        LockScreenResponse.LockScreenItem found = null;
        // The loop does not stop at a match, so if several items share the wpid, the last one gets
        // the flag.
        for (LockScreenResponse.LockScreenItem item : items) {
            if (wpid.equals(item.wpid)) {
                found = item;
            }
        }
        // An unknown wpid is appended as a new item carrying only its id and the flag.
        if (found == null) {
            found = new LockScreenResponse.LockScreenItem();
            found.wpid = wpid;
            items.add(found);
        }
        found.like = like;
        // The whole list is written back under KEY, replacing the stored JSON; commit writes it
        // synchronously.
        LockScreenResponse stored = new LockScreenResponse();
        stored.res_list = items;
        prefs().edit().putString(KEY, JsonParser.gson.toJson(stored)).commit();
    }
}
