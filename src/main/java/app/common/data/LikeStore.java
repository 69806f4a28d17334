/*
 * Copies one wallpaper's like flag onto every equal item in four lists of the WallpaperInfoModel
 * singleton. When the item has a local resource path, the lock-screen store is told too.
 */
package app.common.data;

import android.text.TextUtils;

import app.wallpaper.model.WallpaperInfoModel;
import core.lockscreen.base.data.LockScreenStore;
import core.lockscreen.base.data.bean.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a changed like to the same wallpaper in the model's other lists, and keeps it for a
 * local lock-screen wallpaper.
 */
public class LikeStore {
    public static final LikeStore instance = new LikeStore();

    public static LikeStore getInstance() {
        return instance;
    }

    public void updateLike(WallpaperItem item) {
        WallpaperInfoModel model = WallpaperInfoModel.getInstance();
        List<List<WallpaperItem>> lists = new ArrayList<>();
        lists.add(model.wallpapers);
        lists.add(model.favorites);
        lists.add(model.onlineWallpapers);
        lists.add(model.lockScreenWallpapers);
        for (List<WallpaperItem> list : lists) {
            // Iterates a snapshot so the live list isn't walked directly. Matching goes through
            // WallpaperItem.equals, so that method decides what counts as the same wallpaper.
            for (WallpaperItem other : new ArrayList<>(list)) {
                if (item.equals(other)) {
                    other.like = item.like;
                }
            }
        }
        // An empty or null res_path skips the lock-screen store.
        if (!TextUtils.isEmpty(item.res_path)) {
            LockScreenStore.getInstance().updateLike(item.wp_id, item.like);
        }
    }
}
