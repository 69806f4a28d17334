package app.api;

import app.common.data.api.response.ApiResponse;
import app.wallpaper.model.callback.ApiCallback;
import core.lockscreen.base.data.net.response.WallpaperPageResponse;

import com.zk.common.config.AppConfig;
import com.zk.lk_common.CryptoUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Requests to the wallpaper API (address: AppConfig.getServer()). Bodies are JSON encrypted with
 * CryptoUtil; answers are decrypted by ApiHelper.
 */
public class WallpaperRequest {

    /**
     * One page of wallpapers. type: 1 all, 2 my likes, 3 guess you like, 4 the online set.
     */
    public void fetch(int type, int page, int size, ApiCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("page", page);
        body.put("size", size);
        post("/wallpaper/list", type, body, WallpaperPageResponse.class, callback);
    }

    public void setLike(String wpId, boolean like, ApiCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("wallpaper_id", wpId);
        body.put("like", like);
        post("/wallpaper/like", 0, body, ApiResponse.class, callback);
    }

    public final void post(String path, int tag, HashMap<String, Object> body, Class responseClass, ApiCallback callback) {
        String encrypted;
        try {
            encrypted = CryptoUtil.encode(new JSONObject(body).toString());
        } catch (Exception e) {
            // no cipher key: the request cannot be sent
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(tag, e.getMessage());
            }
            return;
        }
        ApiHelper.ApiRequestBuilder builder = new ApiHelper.ApiRequestBuilder()
                .setMethod("post")
                .setUrl(AppConfig.getServer() + path)
                .setTag(tag)
                .setBody(encrypted)
                .setResponseClass(responseClass)
                .setCallback(callback);
        builder.headers = new HashMap<>();
        builder.headers.put("Content-Encrypt", "AES");
        ApiHelper.execute(builder);
    }
}
