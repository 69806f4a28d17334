package core.lockscreen.base.data.bean;

/**
 * One wallpaper of the grid and pagers: online (urls) or a local lock-screen one (paths).
 * Two items are equal when their wp_id is.
 */
public class WallpaperItem {
    public String wp_id;
    public String preview_url;
    public String preview_path;
    public String res_url;
    public String res_path;
    public String md5;
    public String textTitle;
    public String textDes;
    public String textLink;
    public boolean like;
    public boolean shield;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WallpaperItem)) return false;
        String other = ((WallpaperItem) obj).wp_id;
        return wp_id == null ? other == null : wp_id.equals(other);
    }

    @Override
    public int hashCode() {
        return wp_id == null ? 0 : wp_id.hashCode();
    }
}
