/*
 * Keeps app-wide wallpaper state in one lazily created shared instance: four lists, plus
 * loaded/refreshing flags that callers set and clear. It fills onlineWallpapers by fetching a page
 * from the network on a TaskRunner thread and turning the response into WallpaperItems with
 * parseResponse. It fills lockScreenWallpapers from a JSON string saved in preferences, merged
 * with the like/shield/lock state held by LockScreenStore, keeping only entries whose resource
 * folder exists on disk. Each load reports back through Callback.onComplete; the thread that call
 * runs on differs by path.
 */
package app.wallpaper.model;

import android.content.Context;
import android.text.TextUtils;

import app.wallpaper.model.callback.ApiCallback;
import core.lockscreen.base.Utils.DisplayUtil;
import core.lockscreen.base.Utils.JsonParser;
import core.lockscreen.base.Utils.TaskRunner;
import core.lockscreen.base.data.LockScreenStore;
import core.lockscreen.base.data.bean.LockScreenResponse;
import core.lockscreen.base.data.bean.WallpaperItem;
import app.api.WallpaperRequest;
import core.lockscreen.base.data.net.response.WallpaperPageResponse;

import com.zk.common.config.AppConfig;
import com.zk.funit.FunitLib;
import com.zk.lk_common.LogEx;
import com.zk.lk_common.MySharedPreferences;
import com.zk.lk_common.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperInfoModel {
    public static WallpaperInfoModel instance;

    /**
     * Created on first call and reused after that; there is no synchronization around the null
     * check.
     */
    public static WallpaperInfoModel getInstance(){
        if(instance==null){
            instance=new WallpaperInfoModel();
        }
        return instance;
    }

    /**
     * Holds one parsed page; page stays 1 and the list stays empty when the response can't be
     * read.
     */
    public static class ParseResult{
        public int page=1;
        public boolean hasMore=false;
        public ArrayList<WallpaperItem> wallpaperList =new ArrayList<>();
    }

    public boolean isLoaded(){
        return loaded;
    }
    public boolean isRefreshing(){
        return refreshing;
    }
    public boolean loaded=false;
    public boolean refreshing =false;

    public final ArrayList<WallpaperItem> wallpapers =new ArrayList<>();
    public final ArrayList<WallpaperItem> favorites =new ArrayList<>();
    public final ArrayList<WallpaperItem> onlineWallpapers =new ArrayList<>();
    public final ArrayList<WallpaperItem> lockScreenWallpapers =new ArrayList<>();


    public static interface Callback{
        void onComplete();
    }

    /**
     * Returns an empty ParseResult for null, a response of another type, or missing data, and
     * never throws, because every Throwable is caught. Entries with an empty wallpaper_id are
     * dropped.
     */
    public static ParseResult parseResponse(Object response){
        ParseResult result=new ParseResult();
        try{
            if(response!=null &&(response instanceof WallpaperPageResponse)&&((WallpaperPageResponse) response).data!=null){
                WallpaperPageResponse.PageData data = ((WallpaperPageResponse) response).data;
                // A page string that is not a number leaves page at its default of 1 and does not
                // stop the parse.
                try{
                    result.page= Integer.parseInt(data.page);
                }catch (Throwable tr){
                    tr.printStackTrace();
                }
                result.hasMore=data.hasMore();
                if(data.data!=null&&!data.data.isEmpty()){
                    for (int i = 0; i < data.data.size(); i++) {
                        WallpaperPageResponse.PageData.WallpaperEntry entry = data.data.get(i);
                        if(TextUtils.isEmpty(entry.wallpaper_id)){
                            continue;
                        }
                        WallpaperItem item=new WallpaperItem();
                        item.wp_id=entry.wallpaper_id;
                        // At this point only wp_id is set, so whether an entry counts as a
                        // duplicate depends on WallpaperItem's equals for a partly filled item.
                        if(result.wallpaperList.contains(item)){
                            continue;
                        }
                        item.like=entry.isLike();
                        item.preview_url=entry.prev_url;
                        // Falls back to small_url only when prev_url is null or empty.
                        if(TextUtils.isEmpty(item.preview_url)){
                            item.preview_url=entry.small_url;
                        }
                        item.res_url=entry.url;
                        item.md5=entry.md5;
                        item.textTitle=entry.textTitle;
                        item.textDes=entry.textDes;
                        item.textLink=entry.textLink;
                        result.wallpaperList.add(item);
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * The fetch and the parse each run through TaskRunner; the callback is posted to the UI thread
     * only on success.
     */
    public void loadOnlineWallpapers(final Callback callback){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                WallpaperRequest request=new WallpaperRequest();
                request.fetch(4, 1, Integer.MAX_VALUE, new ApiCallback(){
                    @Override
                    public void onFailure(int tag, String msg) {
                        if(callback!=null){
                            // On failure onComplete runs on the thread that delivered the failure,
                            // and onlineWallpapers keeps its earlier contents.
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onSuccess(int tag, String json, final Object entity) {
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                ParseResult result=parseResponse(entity);
                                // The list is cleared even when the parse yields nothing, so an
                                // unreadable response leaves onlineWallpapers empty.
                                onlineWallpapers.clear();
                                if(!result.wallpaperList.isEmpty()){
                                    onlineWallpapers.addAll(result.wallpaperList);
                                }

                                DisplayUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callback!=null){
                                            callback.onComplete();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Tries background.jpg, then bj.jpg, inside the resource folder; otherwise returns the
     * first.jpg path whether or not that file exists. For example, a folder holding only bj.jpg
     * gives res_path + "/bj.jpg".
     */
    public static String findPreviewPath(String res_path) {
        File file = new File(res_path + "/background.jpg");
        if (file.exists()) {
            return res_path + "/background.jpg";
        }
        file = new File(res_path + "/bj.jpg");
        if (file.exists()) {
            return res_path + "/bj.jpg";
        }
        file = new File(res_path + "/first.jpg");
        return file.exists() ? res_path + "/first.jpg" : res_path + "/first.jpg";

    }

    /**
     * Rebuilds lockScreenWallpapers on a TaskRunner thread, and onComplete is invoked on that same
     * thread, not posted to the UI thread. Each early return calls onComplete itself. Any
     * Throwable in the try block falls through to the final onComplete, leaving whatever was added
     * before the failure.
     */
    public void loadLockScreenWallpapers(final Callback callback){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    lockScreenWallpapers.clear();
                    Context context = FunitLib.getInstance().getContext();
                    // Resource folders for lock-screen items live under this directory and are
                    // named by the hash of each item's url.
                    String resDir = context.getExternalFilesDir("").getAbsolutePath() +
                            "/Android/MagazineWallpaper/wallpaper/";
                    LogEx.getInstance().d("WallpaperInfoModel","initLockScreenData resDir=" + resDir);
                    String spDir = Util.getSaveDir(context, ".adtemp", AppConfig.mPrefix, context.getPackageName());
                    LogEx.getInstance().d("WallpaperInfoModel","SPdir=" + spDir);
                    // A null preferences object ends the load with an empty list.
                    MySharedPreferences sp = MySharedPreferences.getSharedPreferences(spDir, "ui_wallpaper_info_file");
                    if(sp==null){
                        if (callback!=null){
                            callback.onComplete();
                        }
                        return;
                    }

                    // wait a limited time for the preferences to finish loading
                    int i=0;
                    try {
                        // Polls every 5 ms for at most 1000 rounds, so about 5 seconds. After a
                        // timeout or an interrupt it still reads the value, which may then be the
                        // default "".
                        while (!sp.hasLoaded()){
                            if (i>=1000){
                                break;
                            }
                            i++;
                            Thread.sleep(5);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String wallpaperInfo = sp.getString("wallpaper_info", "");
                    LogEx.getInstance().d("WallpaperInfoModel" ,"wallpaper_info=" + wallpaperInfo);
                    if(TextUtils.isEmpty(wallpaperInfo)){
                        if(callback!=null){
                            callback.onComplete();
                        }
                        return;
                    }
                    // A parse result that is null or has an empty res_list ends the load with an
                    // empty list.
                    LockScreenResponse lockScreenData = JsonParser.parse(wallpaperInfo, LockScreenResponse.class);
                    if(lockScreenData==null||lockScreenData.res_list==null||lockScreenData.res_list.isEmpty()){
                        if(callback!=null){
                            callback.onComplete();
                        }
                        return;
                    }
                    // Copies the saved like, shield and lock flags onto the freshly parsed items,
                    // matched by wpid. If several stored items match, the last one wins. A null
                    // wpid throws here, and the outer catch handles it.
                    List<LockScreenResponse.LockScreenItem> storedItems = LockScreenStore.getInstance().getLockItems();
                    for (LockScreenResponse.LockScreenItem item : lockScreenData.res_list) {
                        for (LockScreenResponse.LockScreenItem storedItem : storedItems) {
                            if (item.wpid.equals(storedItem.wpid)) {
                                item.like = storedItem.like;
                                item.shield = storedItem.shield;
                                item.lock = storedItem.lock;
                            }
                        }
                    }

                    for (LockScreenResponse.LockScreenItem item : lockScreenData.res_list) {
                        // For example, a url whose hashCode is 42 maps to resDir + "42_res". Items
                        // whose folder is missing are skipped silently.
                        String path = resDir + item.url.hashCode() + "_res";
                        boolean exists = new File(path).exists();
                        LogEx.getInstance().d("WallpaperInfoModel", "path = " + path+"   item exists=" + exists);
                        if (exists) {
                            WallpaperItem wallpaper = new WallpaperItem();
                            wallpaper.wp_id = item.wpid;
                            wallpaper.res_path = path;
                            wallpaper.preview_path = findPreviewPath(path);
                            wallpaper.textTitle = item.textTitle;
                            wallpaper.textDes = item.textDes;
                            wallpaper.textLink = item.textLink;
                            wallpaper.like = item.like;
                            wallpaper.shield = item.shield;
                            lockScreenWallpapers.add(wallpaper);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogEx.getInstance().d("mRealLockScreenData size= " + lockScreenWallpapers.size());
                if(callback!=null){
                    callback.onComplete();
                }

            }
        });

    }
    /**
     * Sets both flags together; they are reset separately through clearLoaded and clearRefreshing.
     */
    public void markLoading(){
        loaded=true;
        refreshing =true;
    }

    public void clearLoaded() {
        this.loaded = false;
    }

    public void clearRefreshing() {
        this.refreshing = false;
    }
}
