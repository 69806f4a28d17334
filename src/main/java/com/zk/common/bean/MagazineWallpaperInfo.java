/*
 * Describes one wallpaper entry: its source URL, texts, click action and link targets, local path,
 * and flags such as like and lock. It supports JSON conversion, and its identity is based on url
 * alone. needToShowActionView uses clickActionType to decide which link field must be non-empty.
 * downloadTimes and the text-link display counters and timings are kept only in memory, because
 * neither JSON method reads or writes them.
 */
package com.zk.common.bean;

import android.text.TextUtils;

import com.zk.lk_common.json.BaseJSONable;

import org.json.JSONObject;

public class MagazineWallpaperInfo extends BaseJSONable {
    public static String sRootPath = "/Android/MagazineWallpaper/";
    public String url;//网络资源地址，区别壁纸的唯一标识
    public int type;//壁纸类型
    public String textTitle;//壁纸标题
    public String textDes;//壁纸描述
    public String clickAction;//点击按钮Action txt
    public String textLink;
    public String source;//壁纸来源
    public int clickActionType = 0;
    public String deepLink;
    public String downloadUrl;//APP下载链接
    public String pkgName;
    public String ua;
    public String path;//本地路径
    public String wallpaperId;
    public String wpid;
    public String md5;
    public int downloadTimes = 0;//壁纸下载次数
    public boolean like = false;//是否喜欢
    public boolean shield = false;//是否屏蔽
    public boolean lock = false;//是否锁屏
    public boolean defaultWP = false;//是否是默认壁纸

    public int mTextLinkShowCount = 0;
    public int mTextLinkClickCount = 0;
    public boolean isShowed;
    public long mTextLinkTotalShowTime = 0;
    public long mTextLinkShowTime = 0;
    public boolean mTextLinkIsShow = false;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MagazineWallpaperInfo)) return false;
        MagazineWallpaperInfo mwi = (MagazineWallpaperInfo) obj;
        // Two entries with the same url are equal whatever their other fields hold.
        return url.equals(mwi.url);
    }

    @Override
    public int hashCode() {
        // Hashing only url keeps hashCode consistent with equals; a null url hashes to 0.
        return url != null ? url.hashCode() : 0;
    }

    public boolean needToShowActionView() {
        // Type 0 needs textLink, type 1 needs deepLink or textLink, and type 2 needs downloadUrl;
        // any other type returns true. For example, type 1 with an empty deepLink and textLink "a"
        // returns true.
        if (clickActionType == 0) {
            if (TextUtils.isEmpty(textLink)) return false;
        } else if (clickActionType == 1) {
            if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(textLink)) return false;
        } else if (clickActionType == 2) {
            if (TextUtils.isEmpty(downloadUrl)) return false;
        }
        return true;
    }

    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        // optString returns an empty string for a missing key. A null field is omitted when
        // written, so after a round trip it comes back as "".
        url = json.optString("url");
        type = json.optInt("type");
        textTitle = json.optString("textTitle");
        textDes = json.optString("textDes");
        // The key "clikcAction" must match exactly here and in writeToJSON, because stored data is
        // read with that key.
        clickAction = json.optString("clikcAction");
        textLink = json.optString("textLink");
        source = json.optString("source");
        clickActionType = json.optInt("clickActionType", 0);
        deepLink = json.optString("deepLink");
        downloadUrl = json.optString("downloadUrl");
        pkgName = json.optString("pkgName");
        ua = json.optString("ua");
        path = json.optString("path");
        wallpaperId = json.optString("wallpaperId");
        wpid = json.optString("wpid");
        md5 = json.optString("md5");
        // Missing booleans read as false and missing ints as 0, which matches the field defaults.
        isShowed = json.optBoolean("isShowed");
        like = json.optBoolean("like");
        shield = json.optBoolean("shield");
        lock = json.optBoolean("lock");
        defaultWP = json.optBoolean("defaultWP");
    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        // Null string fields are left out of the output, while the int and boolean fields are
        // always written.
        json.put("url", url);
        json.put("type", type);
        json.put("textTitle", textTitle);
        json.put("textDes", textDes);
        json.put("clikcAction", clickAction);
        json.put("textLink", textLink);
        json.put("source", source);
        json.put("clickActionType", clickActionType);
        json.put("deepLink", deepLink);
        json.put("downloadUrl", downloadUrl);
        json.put("pkgName", pkgName);
        json.put("ua", ua);
        json.put("wallpaperId", wallpaperId);
        json.put("path", path);
        json.put("wpid", wpid);
        json.put("md5", md5);
        json.put("isShowed", isShowed);
        json.put("like", like);
        json.put("shield", shield);
        json.put("lock", lock);
        json.put("defaultWP", defaultWP);
    }
}
