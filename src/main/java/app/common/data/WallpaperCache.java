package app.common.data;

import com.lzy.okgo.cache.CacheManager;

/**
 * Cached wallpaper-API answers (OkGo's cache).
 */
public class WallpaperCache {
    public static final WallpaperCache instance = new WallpaperCache();

    public static WallpaperCache getInstance() {
        return instance;
    }

    /**
     * Drops the cached pages, so the next request reads likes from the server.
     */
    public void refresh() {
        CacheManager.INSTANCE.clear();
    }
}
