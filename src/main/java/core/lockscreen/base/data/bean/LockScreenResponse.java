package core.lockscreen.base.data.bean;

import com.zk.common.bean.MagazineWallpaperInfo;

import java.util.List;

/**
 * The lock screen's wallpaper list as stored in its preferences ("wallpaper_info").
 */
public class LockScreenResponse {
    public List<LockScreenItem> res_list;

    /**
     * The same record as the magazine's MagazineWallpaperInfo (wpid, url, texts, like, shield, lock).
     */
    public static class LockScreenItem extends MagazineWallpaperInfo {
    }
}
