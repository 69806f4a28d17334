/*
 * One page of the wallpaper API's reply: the page marker, whether more pages follow, and the
 * wallpaper entries.
 */
package core.lockscreen.base.data.net.response;

import app.common.data.api.response.ApiResponse;

import java.util.List;

/**
 * One page of wallpapers from the wallpaper API.
 */
public class WallpaperPageResponse extends ApiResponse {
    public PageData data;

    public static class PageData {
        public String page;
        /**
         * When this is false, this page is the last one.
         */
        public boolean has_more;
        public List<WallpaperEntry> data;

        public boolean hasMore() {
            return has_more;
        }

        /**
         * One wallpaper entry, with its id, preview, small and full image URLs, MD5, texts, link
         * and like flag.
         */
        public static class WallpaperEntry {
            public String wallpaper_id;
            public String prev_url;
            public String small_url;
            public String url;
            public String md5;
            public String textTitle;
            public String textDes;
            public String textLink;
            public boolean like;

            public boolean isLike() {
                return like;
            }
        }
    }
}
