/*
 * Turns wallpaper, ad, unlock, screen, music and error events into JSON log records for upload.
 * Most methods set the JSON as a TrackLog's logMessage under a fixed logKey and pass the
 * TrackLog's string to CJSPControl's sendLog. The UI-process variants and the Context overload of
 * realTimeErrorToServer instead post an UIProcessRealTimeLog through UIProcessLogReporter. Each
 * method catches Throwable itself or delegates to one that does, so a failure silently drops the
 * record. The only shared state is the looper thread, handler and loadStartTimes map behind
 * realTimeLoadViewStateToServer; onDestroy releases them and the next call rebuilds them.
 */
package com.action.to.remote;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.gartatra.CJSPControl;
import com.gartatra.report.stats.UIProcessLogReporter;
import com.gartatra.uiprocess.runtimelog.UIProcessRealTimeLog;
import com.zk.common.bean.MagazineWallpaperInfo;
import com.zk.common.bean.ShowAdResData;
import com.zk.common.bean.TrackLog;
import com.zk.lk_common.FileUtil;
import com.zk.lk_common.LogEx;
import com.zk.lk_common.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so the thread, handler and timing map are shared by every caller in the
 * process.
 */
public class RealTimeLogUtil {
    /**
     * Action values for realTimeLoadViewStateToServer: a start records a timestamp keyed by the
     * file's MD5, and an end consumes that timestamp to report load_spend_time.
     */
    public static final String VIEW_START_LOAD = "view_start_load";
    public static final String VIEW_END_LOAD = "view_end_load";

    public static final String EVENT_VIEW_ATTACH = "view_attatch";
    public static final String EVENT_VIEW_DETACH = "view_dettatch";
    public static final String EVENT_VIEW_RESUME = "view_resume";
    public static final String EVENT_VIEW_HIDE = "view_hide";
    public static final String EVENT_VIEW_CREATE = "view_create";

    /**
     * UI-process counterparts of the view event names above, told apart by their prefix.
     */
    public static final String EVENT_VIEW_ATTACH_UI_PROCESS = "ui_process_view_attatch";
    public static final String EVENT_VIEW_DETACH_UI_PROCESS = "ui_process_view_dettatch";
    public static final String EVENT_VIEW_RESUME_START_UI_PROCESS = "ui_process_view_resume_start";

    /**
     * Ad action names for the actionMessage argument of realTimeAdActionToServer; three of them
     * set the ccArea, cNocArea and clickEnableArea flags there.
     */
    public static final String LOG_ACTION_MESSAGE_AD_SHOW = "magazine_ad_show";
    public static final String LOG_ACTION_MESSAGE_AD_NO_DISPLAY = "magazine_ad_no_display";
    public static final String LOG_ACTION_MESSAGE_CLICK_CLOSE = "magazine_ad_click_close";
    public static final String LOG_ACTION_MESSAGE_CLICK_BOTTOM_BUTTON = "magazine_ad_click_bottom_btn";
    public static final String LOG_ACTION_MESSAGE_CLICK_NON_CAREA = "magazine_ad_click_non_area";
    public static final String LOG_ACTION_MESSAGE_AD_CLICK = "magazine_ad_click";
    public static final String LOG_ACTION_MESSAGE_AD_SHOW_END = "magazine_ad_show_end";

    /**
     * Start times of view loads keyed by the wallpaper file's MD5. Tasks on realTimeThread write
     * and read it, onDestroy clears and nulls it, and the next task recreates it.
     */
    public static HashMap<String, Long> loadStartTimes = new HashMap<>();

    /**
     * The background looper thread and its handler are created together on the first
     * realTimeLoadViewStateToServer call and released together by onDestroy.
     */
    public static HandlerThread realTimeThread;
    public static Handler realTimeHandler;

    /**
     * Reports whether any returned running task has a base activity from pkgName; an empty list or
     * any exception gives false.
     */
    public static boolean isAppRunning(Context mContext, String pkgName) {
        boolean isRunning = false;
        try {
            ActivityManager myManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most 100 tasks, so a match beyond that count is never seen.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = myManager.getRunningTasks(100);
            if (runningTaskInfo.size() <= 0) {
                return false;
            }
            for (int i = 0; i < runningTaskInfo.size(); i++) {

                // A task with a null baseActivity throws here, and the catch then yields false,
                // because any earlier match would already have left the loop.
                if (runningTaskInfo.get(i).baseActivity.getPackageName().equals(pkgName)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Throwable r) {
        }
        return isRunning;
    }


    /**
     * Tears down the shared state by dropping pending view-load tasks, stopping the looper thread
     * and nulling all three fields, so the next realTimeLoadViewStateToServer call recreates them.
     */
    public static void onDestroy() {
        try {
            if (loadStartTimes != null) {
                loadStartTimes.clear();
                loadStartTimes = null;
            }
            if (realTimeHandler != null) {
                // Passing null removes every pending task and message on this handler, so queued
                // view-load reports are dropped instead of sent.
                realTimeHandler.removeCallbacksAndMessages(null);
                realTimeHandler = null;
            }

            if (realTimeThread != null) {
                // quit stops the looper without delivering the messages still queued. A task that
                // is already running still finishes, and because loadStartTimes is null by then,
                // it allocates a fresh map.
                realTimeThread.quit();
                realTimeThread = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * @param activeSuccess true:否已激活
     * @param pkgName       包名
     * @param activeUrl     激活的url
     * @param adIdList      批量激活id
     * @param adPlaceId     激活的廣告的id
     * @param adType        廣告类型
     * @param wallpaperId   廣告的激活的壁纸id
     * @param adFrameName   广告的文件夹名称
     * @param lastScreenOnTime 最后开屏时间
     * @param lastScreenOffTime 最后锁屏时间
     */
    public static void realTimeActiveInfoToServer(Context context, boolean activeBeforeIsStarted, boolean activeSuccess, String pkgName,
                                                  String activeUrl, String adIdList, boolean activeBecauseReceiveInstall,
                                                  String adPlaceId, String adType, String wallpaperId,
                                                  String adFrameName, long lastScreenOnTime, long lastScreenOffTime) {
        // Builds one flat JSON record of an activation attempt, with null strings sent as empty
        // strings, and ships it under logKey new_engine_active_info. Any failure, including one
        // inside the Util calls, drops the whole record.
        try {
            //======发送一条message激活信息=======
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activeBeforeIsStarted", activeBeforeIsStarted);
            jsonObject.put("activeSuccess", activeSuccess);
            // Replacing nulls with empty strings keeps every key present; the boolean and long
            // arguments cannot be null.
            jsonObject.put("pkgName", pkgName != null ? pkgName : "");
            jsonObject.put("activeUrl", activeUrl != null ? activeUrl : "");
            jsonObject.put("ad_place_id", adPlaceId != null ? adPlaceId : "");
            jsonObject.put("adIdList", adIdList != null ? adIdList : "");
            jsonObject.put("wallpaperId", wallpaperId != null ? wallpaperId : "");
            jsonObject.put("ad_frame_name", adFrameName != null ? adFrameName : "");
            jsonObject.put("adType", adType != null ? adType : "");
            jsonObject.put("activeBecauseReceiveInstall", activeBecauseReceiveInstall);
            // activeTime is the moment this method runs, because the caller passes no event time.
            jsonObject.put("activeTime", System.currentTimeMillis());
            jsonObject.put("lastScreenOnTime",  lastScreenOnTime);
            jsonObject.put("lastScreenOffTime",  lastScreenOffTime);
            // Screen and Wi-Fi state describe the device at the time the record is built.
            jsonObject.put("isScreenOn",  Util.isScreenOn(context));
            jsonObject.put("is_wifi",  Util.isWifiConnected(context));
            String activeInfo = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine_active_info";
            trackLog.logMessage = activeInfo;
            // sendLog receives the TrackLog's string form; how logKey and logMessage appear in it
            // depends on TrackLog.toString.
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {

        }
    }

    /**
     * Passes a caller-built string through unchanged as the message of an ad_click_info TrackLog,
     * after writing it to the debug log.
     */
    public static void realTimeAdEventInfo(String log) {
        try {
            LogEx.getInstance().d("TrackLogUtil", "realTimeAdEventInfo message =" + log);
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "ad_click_info";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * Overload without ShowAdResData that forwards every argument plus null, so the record gets
     * the fallbacks used for a missing data object: acr false, acd 0, show_time_len -1, and so on.
     */
    public static void realTimeAdActionToServer(Context context, String actionMessage, String adPlaceId, String adId, String adType,
                                                String wallpaperId, String adFrameName, String adLoadFailed, long actionTime, long spendTimeFromWallpaperShow,
                                                int adSrc, int idFromAdSrc, int currentReqCount, int maxReqCount, String adResMd5,
                                                int adResType, int adResDetailType, float scale, boolean isClickScaleArea,
                                                boolean closeS, boolean ctc, boolean fullSc, int realW, int realH, int screenW, int screenH, int width, int height,long spend_time_start_to_loaded, long spend_time_loaded_to_show) {
        realTimeAdActionToServer(context, actionMessage, adPlaceId, adId, adType,
                wallpaperId, adFrameName, adLoadFailed, actionTime, spendTimeFromWallpaperShow,
                adSrc, idFromAdSrc, currentReqCount, maxReqCount, adResMd5,adResType,
                adResDetailType, scale, isClickScaleArea,closeS,ctc, fullSc, realW, realH,screenW, screenH, width,
                height,spend_time_start_to_loaded, spend_time_loaded_to_show, null);

    }

    /**
     * @param actionMessage                       表名点击或者展示事件
     * @param adPlaceId                           广告id
     * @param adId                                广告的id
     * @param adType                              广告类型
     * @param wallpaperId                         壁纸id
     * @param adFrameName                         广告包名
     * @param adLoadFailed                        失败消息
     * @param actionTime                          事件发生的时间戳
     * @param spendTimeFromWallpaperShow          壁纸已经展示的时间
     * @param adSrc                               广告来源
     * @param idFromAdSrc                         广告计划的Id
     * @param currentReqCount                     当前加载计划的进度
     * @param maxReqCount                         需要加载计划的状态
     * @param adResMd5                            广告的MD5
     * @param adResType                           广告资源类型
     * @param adResDetailType                     资源的类型
     * @param isClickScaleArea                    点击在区域
     * @param scale                               点击坐标
     * @param closeS                              关闭是否显示
     * @param ctc
     * @param fullSc                              全屏广告
     * @param realW,realH,screenW,screenH,width,height view 信息
     * @param spend_time_start_to_loaded          从开始加载到加载完成的耗时
     * @param spend_time_loaded_to_show           加载完成到展示耗时
     * @param data
     */
    public static void realTimeAdActionToServer(Context context, String actionMessage, String adPlaceId, String adId, String adType,
                                                 String wallpaperId, String adFrameName, String adLoadFailed, long actionTime,
                                                 long spendTimeFromWallpaperShow, int adSrc, int idFromAdSrc, int currentReqCount,
                                                 int maxReqCount, String adResMd5, int adResType, int adResDetailType, float scale,
                                                 boolean isClickScaleArea, boolean closeS, boolean ctc, boolean fullSc, int realW, int realH,int screenW, int screenH, int width,
                                                 int height, long spend_time_start_to_loaded, long spend_time_loaded_to_show, ShowAdResData data) {
        // Builds the magazine_ad_action_log record from caller values, with null strings as empty
        // strings. It adds screen and Wi-Fi state read now, three click-area flags derived from
        // actionMessage, and fields taken from data, or fixed fallbacks when data is null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action_message", actionMessage != null ? actionMessage : "");
            jsonObject.put("ad_place_id", adPlaceId != null ? adPlaceId : "");
            jsonObject.put("adId", adId != null ? adId : "");
            jsonObject.put("ad_type", adType != null ? adType : "");
            jsonObject.put("wallpaperId", wallpaperId != null ? wallpaperId : "");
            jsonObject.put("ad_load_failed", adLoadFailed != null ? adLoadFailed : "");
            jsonObject.put("isScreenOn", Util.isScreenOn(context));
            jsonObject.put("is_wifi", Util.isWifiConnected(context));
            jsonObject.put("ad_frame_name", adFrameName != null ? adFrameName : "");
            jsonObject.put("action_time", actionTime);
            jsonObject.put("spend_time_from_wallpaper_show", spendTimeFromWallpaperShow);
            jsonObject.put("adSrc", adSrc);
            jsonObject.put("idFromAdSrc", idFromAdSrc);
            jsonObject.put("currentReqCount", currentReqCount);
            jsonObject.put("maxReqCount", maxReqCount);
            jsonObject.put("adResMd5", adResMd5 != null ? adResMd5 : "");
            jsonObject.put("adResType", adResType);
            jsonObject.put("adResDetailType", adResDetailType);
            jsonObject.put("scale", scale);
            jsonObject.put("clickScaleArea", isClickScaleArea);

            jsonObject.put("spend_time_start_to_loaded", spend_time_start_to_loaded);
            jsonObject.put("spend_time_loaded_to_show", spend_time_loaded_to_show);

            jsonObject.put("closeS", closeS);
            jsonObject.put("ctc", ctc);
            jsonObject.put("fullSc", fullSc);
            jsonObject.put("realW", realW);
            jsonObject.put("realH", realH);
            jsonObject.put("screenW", screenW);
            jsonObject.put("screenH", screenH);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            // At most one of these three flags can be true. For example, magazine_ad_click_close
            // gives ccArea true and the other two false, while magazine_ad_click gives all three
            // false.
            jsonObject.put("ccArea", actionMessage != null && (actionMessage.equals(LOG_ACTION_MESSAGE_CLICK_CLOSE)));
            jsonObject.put("cNocArea", actionMessage != null && (actionMessage.equals(LOG_ACTION_MESSAGE_CLICK_BOTTOM_BUTTON)));
            jsonObject.put("clickEnableArea", actionMessage != null && (actionMessage.equals(LOG_ACTION_MESSAGE_CLICK_NON_CAREA)));
            // With null data, each field falls back to a fixed value: false for acr, isCPlay and
            // isPreLoad, true for scene_view_showing, 0 for acd, -1 for the three show counters, 1
            // for old_scale and empty strings for both MD5s.
            jsonObject.put("acr", data != null && data.acr);
            jsonObject.put("acd", data != null ? data.acd : 0);
            jsonObject.put("scene_view_showing", data != null ? data.scene_view_showing : true);
            jsonObject.put("show_time_len", data != null ? data.showTimeLen : -1L);
            jsonObject.put("show_time_max", data != null ? data.showTimeMax : -1L);
            jsonObject.put("show_count", data != null ? data.showCount : -1);
            // spend_time_show_to_click is a constant 0 in every record from this method.
            jsonObject.put("spend_time_show_to_click", 0);
            // is_after_unlock is read from the shared CJSPControl instance at send time, not
            // passed in.
            jsonObject.put("is_after_unlock", CJSPControl.getInstance().isAfterUnlock);
            jsonObject.put("isCPlay",data != null && data.isCPlay);
            jsonObject.put("isPreLoad",data != null && data.isPreLoad);
            jsonObject.put("old_scale",data != null ? data.oldScale : 1f);
            // When data is non-null but an MD5 field is null, the key is left out, because
            // org.json's put with a null value removes the name.
            jsonObject.put("originalResponseMd5",data != null ? data.originalResponseMd5 : "");
            jsonObject.put("decodeResponseMd5",data != null ? data.decodeResponseMd5 : "");
            LogEx.getInstance().d("TrackLogUtil", "actionMessage =" + actionMessage + " scale=" + scale+"isPreLoad ="+(data != null && data.isPreLoad));
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "magazine_ad_action_log" ;
            trackLog.logMessage = jsonObject.toString();
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    public static void realTimeCloseSceneToServer(String openUrl, String closeType, long displayTime, String adIdList,
                                                  String adPlaceId, String adType, String wallpaperId, int adSrc, int idFromAdSrc) {
        // Records a scene close in a two-level envelope: key new_engine_close_scene_info sits
        // beside an info field holding the details, and the whole envelope becomes the message of
        // a TrackLog keyed new_engine.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_close_scene_info");
            JSONObject infoObject = new JSONObject();
            infoObject.put("openUrl", openUrl != null ? openUrl : "");
            infoObject.put("closeType", closeType != null ? closeType : "");
            // closeTime is taken now, while displayTime comes from the caller.
            infoObject.put("closeTime", System.currentTimeMillis());
            infoObject.put("displayTime", displayTime);
            infoObject.put("adIdList", adIdList != null ? adIdList : "");
            infoObject.put("ad_place_id", adPlaceId != null ? adPlaceId : "");
            infoObject.put("adType", adType != null ? adType : "");
            infoObject.put("adSrc", adSrc);
            infoObject.put("idFromAdSrc", idFromAdSrc);
            // wallpaperId has no empty-string fallback, so a null id leaves the key out of info.
            infoObject.put("wallpaperId",wallpaperId);
            // Wi-Fi state comes from CJSPControl's context, because this method takes no Context
            // argument.
            infoObject.put("is_wifi",  Util.isWifiConnected(CJSPControl.getInstance().context));
            // info holds the inner object's string form, so a reader parses JSON inside JSON, and
            // TrackLog then carries the envelope as logMessage.
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * 发送解锁
     *
     * @param context
     * @param event
     * @param detailInfo
     */
    public static void realTimeUnlockInfoToServer(Context context, String event, String detailInfo) {
        // Uses the same envelope as the scene methods, keyed new_engine_unlock_info. Unlike its
        // siblings, it writes a failure to the error log instead of dropping it silently.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_unlock_info");
            JSONObject infoObject = new JSONObject();
            // A null event is put without a fallback, so the event name is then absent from info.
            infoObject.put("event", event);
            infoObject.put("detailInfo", detailInfo != null ? detailInfo : "");
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
            LogEx.getInstance().e("RealTimeLogToServerUtil", e.getMessage());
        }
    }

    /**
     * log日志
     *
     * @param action
     * @param wallpaperId
     */
    public static void realTimeUserActionToServer(String action, String wallpaperId) {
        // Envelope record keyed new_engine_user_action_info that carries the action and the
        // wallpaper id, with nulls sent as empty strings.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_user_action_info");
            JSONObject infoObject = new JSONObject();
            infoObject.put("userAction", action != null ? action : "");
            infoObject.put("wallpaperId", wallpaperId != null ? wallpaperId : "");
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    public static void realTimeOpenSceneToServer(String openUrl, String adIdList, String adPlaceId, String adType, String wallpaperId, int adSrc, int idFromAdSrc) {
        // Counterpart of realTimeCloseSceneToServer for opening a scene. It uses the same envelope
        // and ad fields, has no close type, display time or Wi-Fi state, and takes openTime at
        // call time.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_open_scene_info");
            JSONObject infoObject = new JSONObject();
            infoObject.put("openUrl", openUrl != null ? openUrl : "");
            infoObject.put("openTime", System.currentTimeMillis());
            infoObject.put("adIdList", adIdList != null ? adIdList : "");
            infoObject.put("ad_place_id", adPlaceId != null ? adPlaceId : "");
            infoObject.put("adType", adType != null ? adType : "");
            infoObject.put("adSrc", adSrc);
            infoObject.put("idFromAdSrc", idFromAdSrc);
            // As in the close record, a null wallpaperId leaves the key out of info.
            infoObject.put("wallpaperId",wallpaperId);
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * 上传流水错误信息
     *
     * @param context
     * @param errorMessage
     */
    public static void realTimeErrorToServer(Context context, String errorMessage) {
        // UI-process error path that flattens the message onto one line and posts it through
        // UIProcessLogReporter with log key new_engine_error_log, tagged from ui.
        try {
            //======发送一条message错误事件=======
            JSONObject jsonObject = new JSONObject();

            // An empty or null message leaves error as the empty string, and the record is still
            // sent.
            String error = "";
            try {
                if (!TextUtils.isEmpty(errorMessage)) {
                    // Newlines become " ## " and tabs " ** ", so a stack trace fits on one line;
                    // for example, "a\n\tat b" becomes "a ##  ** at b".
                    error = errorMessage.replace("\n", " ## ");
                    error = error.replace("\t", " ** ");
                }
            } catch (Exception e) {
            }
            jsonObject.put("unCatch_error", error);
            jsonObject.put("from", "ui");
            String log = jsonObject.toString();
            // The log key goes straight into UIProcessRealTimeLog, and the JSON is flat rather
            // than wrapped in a key/info envelope.
            UIProcessRealTimeLog trackLog = new UIProcessRealTimeLog(context, 3, "new_engine_error_log", log, 0);
            UIProcessLogReporter.getInstance().postLog(trackLog);
        } catch (Throwable e) {
        }
    }

    public static void realTimeErrorToServer(String errorMessage) {
        // Main-path error record that keeps the message unchanged, line breaks included, inside
        // the key/info envelope under TrackLog key new_engine.
        try {
            //======发送一条message错误事件=======
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_error_log");
            JSONObject infoObject = new JSONObject();
            infoObject.put("unCatch_error", errorMessage != null ? errorMessage : "");
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * 加载view 的 start end 状态
     *
     * @param filePath 文件路径
     * @param action   动作
     */
    public static void realTimeLoadViewStateToServer(final String filePath, final String action) {
        // Does the file hashing and sending on realTimeThread rather than the caller's thread; the
        // first call after start-up or after onDestroy creates the thread and handler.
        try {
            if (realTimeThread == null) {
                realTimeThread = new HandlerThread("real_time_state");
                realTimeThread.start();
                // getLooper waits until the new thread's looper is ready, so the handler is bound
                // to it and posted tasks run there.
                realTimeHandler = new Handler(realTimeThread.getLooper());
            }
            // All reports share one looper thread, so they run one at a time in call order, which
            // keeps a file's start and end reports in sequence.
            realTimeHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Recreates the map if onDestroy nulled it after this task was queued or
                        // while it was running.
                        if (loadStartTimes == null) {
                            loadStartTimes = new HashMap<>();
                        }
                        // The wallpaper id is the MD5 of the file's content. The same file reached
                        // through two paths therefore pairs its start and end, but a file that
                        // changes between them does not.
                        String wallpaperIdMD5 = FileUtil.getFileMD5Digest(new File(filePath));
                        long curTime = System.currentTimeMillis();
                        // A null action throws here, and the catch drops the report.
                        if (action.equals(VIEW_START_LOAD)) {
                            // A second start for the same file overwrites the first, so the
                            // duration is measured from the latest start.
                            loadStartTimes.put(wallpaperIdMD5, curTime);
                        }
                        JSONObject object = new JSONObject();
                        object.put("action", action != null ? action : "");
                        object.put("wallpaperId", wallpaperIdMD5 != null ? wallpaperIdMD5 : "");
                        object.put("time", curTime);
                        // An end with no stored start is sent without load_spend_time, and
                        // removing the start means a repeated end also lacks it. For example, a
                        // start at 1000 and an end at 1350 give load_spend_time 350.
                        if (action.equals(VIEW_END_LOAD)) {
                            if (loadStartTimes.containsKey(wallpaperIdMD5)) {
                                Long startTime = loadStartTimes.remove(wallpaperIdMD5);
                                object.put("load_spend_time", curTime - startTime);
                            }
                        }
                        String json = object.toString();
                        TrackLog trackLog = new TrackLog();
                        trackLog.logKey = "new_engine_load_view";
                        trackLog.logMessage = json;
                        CJSPControl.getInstance().sendLog("0", trackLog.toString());
                    } catch (Throwable e) {
                    }
                }
            });

        } catch (Throwable e) {
        }

    }

    /**
     * Same as the six-argument UI-process version with wallpaperType fixed at 2.
     */
    public static void realTimeViewInfoToServerOnUIProcess(Context context, String event, String detailInfo, long displayTime, int showCount) {
        realTimeViewInfoToServerOnUIProcess(context, event, detailInfo, displayTime, showCount, 2);
    }

    /**
     * @param context
     * @param event
     * @param detailInfo
     * @param displayTime
     * @param showCount
     */
    public static void realTimeViewInfoToServer(Context context, String event, String detailInfo, long displayTime, int showCount) {
        // Same as the six-argument version with wallpaperType fixed at 2.
        realTimeViewInfoToServer(context, event, detailInfo, displayTime, showCount, 2);
    }

    /**
     * @param context
     * @param event
     * @param detailInfo
     * @param displayTime      壁纸显示到当前的时间
     * @param wallpaperType    壁纸类型
     */
    public static void realTimeViewInfoToServer(Context context, String event, String detailInfo, long displayTime, int showCount, int wallpaperType) {
        // Envelope keyed new_engine_view_state with the call time, Wi-Fi state and caller values.
        // event and detailInfo have no fallback, so a null leaves that name out of info.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_view_state");
            JSONObject infoObject = new JSONObject();
            infoObject.put("event", event);
            infoObject.put("detailInfo", detailInfo);
            infoObject.put("time", System.currentTimeMillis());
            infoObject.put("displayTime", displayTime);
            infoObject.put("isWifi", Util.isWifiConnected(context));
            infoObject.put("showCount", showCount);
            infoObject.put("wallpaperType", wallpaperType);
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    public static void realTimeViewInfoToServerOnUIProcess(Context context, String event, String detailInfo, long displayTime, int showCount, int wallpaperType) {
        try {
            // Returns until UIProcessLogReporter reports it is initialised, so events raised
            // earlier are discarded, not queued.
            if (!UIProcessLogReporter.isInit()) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "new_engine_view_state");
            JSONObject infoObject = new JSONObject();
            infoObject.put("event", event);
            infoObject.put("detailInfo", detailInfo);
            infoObject.put("time", System.currentTimeMillis());
            infoObject.put("displayTime", displayTime);
            infoObject.put("isWifi", Util.isWifiConnected(context));
            infoObject.put("showCount", showCount);
            infoObject.put("wallpaperType", wallpaperType);
            jsonObject.put("info", infoObject.toString());
            String log = jsonObject.toString();
            // Posts the same key/info envelope as realTimeViewInfoToServer, but through
            // UIProcessLogReporter with log key new_engine.
            UIProcessRealTimeLog trackLog = new UIProcessRealTimeLog(context, 3, "new_engine", log, 0);
            UIProcessLogReporter.getInstance().postLog(trackLog);
        } catch (Throwable e) {
        }
    }

    /**
     * 播放的壁纸的info
     */
    public static void realTimeMusicInfoToServer(Context context, String wallpaperId, String wallpaperInfo) {
        // Copies a fixed set of fields from the wallpaperInfo JSON string into a flat music_info
        // record; keys missing from the input are simply left out.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wallpaper_id", wallpaperId);
            // With a null context, is_wifi becomes an empty string instead of a boolean, so
            // readers see two types for this key.
            jsonObject.put("is_wifi", context != null ? Util.isWifiConnected(context) : "");
            // An empty or null wallpaperInfo still sends a record with only is_wifi and
            // wallpaper_id, and wallpaper_id is absent too when it is null.
            if (!TextUtils.isEmpty(wallpaperInfo)) {
                // Malformed wallpaperInfo throws, and the whole record is dropped, wallpaper id
                // included.
                JSONObject music = new JSONObject(wallpaperInfo);
                if (music.has("music_id")) {
                    String musicId = music.getString("music_id");
                    jsonObject.put("music_id", musicId != null ? musicId : "");
                }
                if (music.has("music_name")) {
                    String musicName = music.getString("music_name");
                    jsonObject.put("music_name", musicName != null ? musicName : "");
                }
                if (music.has("music_url")) {
                    String musicUrl = music.getString("music_url");
                    jsonObject.put("music_url", musicUrl != null ? musicUrl : "");
                }
                if (music.has("music_duration")) {
                    // A value that is not a number makes getLong or getInt throw, which drops the
                    // record.
                    jsonObject.put("music_duration", music.getLong("music_duration"));
                }
                if (music.has("count")) {
                    jsonObject.put("count", music.getInt("count"));
                }
                if (music.has("total_duration")) {
                    jsonObject.put("total_duration", music.getLong("total_duration"));
                }
                if (music.has("click_play_count")) {
                    jsonObject.put("click_play_count", music.getInt("click_play_count"));
                }
                if (music.has("click_pause_count")) {
                    jsonObject.put("click_pause_count", music.getInt("click_pause_count"));
                }
                if (music.has("start_time")) {
                    jsonObject.put("start_time", music.getLong("start_time"));
                }
                if (music.has("end_time")) {
                    jsonObject.put("end_time", music.getLong("end_time"));
                }
            }
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "music_info";
            trackLog.logMessage = jsonObject.toString();
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }


    /**
     * 上传屏幕默认设置和系统壁纸变化的次数，总时长。
     *
     * @param context                     上下文
     * @param screenOffCount              这一天息屏的次数
     * @param screenOnCount               这一天开屏的次数
     * @param screenOnTotalTime           这一天开屏的总时长
     * @param maxInScreenOnTime           历史开屏的最长时间 至传服务器后清空
     * @param minInScreenOnTime           历史开屏最短时间 至传服务器后清空
     * @param changeWallpaperByUserCount  用户手动修改壁纸次数
     * @param changeWallpaperSpaceAllCount 上传上次到这一次的壁纸修改变化次次数
     * @param screenOnToUnlock            开屏到解锁消耗的时间
     * @param defaultSetNotificationValue 通知栏设置时候保存老的设置数
     * @param isSwitchLockscreen          锁屏设置是否开启
     */
    public static void realTimeScreenOnAndOffInfoToServer(Context context, int screenOffCount, int screenOnCount,
                                                          long screenOnTotalTime, long maxInScreenOnTime, long minInScreenOnTime,
                                                          long changeWallpaperByUserCount, long changeWallpaperSpaceAllCount,
                                                          long screenOnToUnlock, boolean defaultSetNotificationValue, boolean isSwitchLockscreen) {
        // Flat screen on/off and wallpaper-change summary sent under
        // new_engine_magazine_screen_on_and_off, with toServerTime and Wi-Fi state captured at
        // send time.
        try {
            JSONObject object = new JSONObject();
            object.put("screenOffCount", screenOffCount);
            object.put("screenOnCount", screenOnCount);
            object.put("screenOnTotalTime", screenOnTotalTime);
            object.put("maxInScreenOnTime", maxInScreenOnTime);
            object.put("minInScreenOnTime", minInScreenOnTime);
            object.put("changeWallpaperByUserCount", changeWallpaperByUserCount);
            object.put("changeWallpaperSpaceAllCount", changeWallpaperSpaceAllCount);
            object.put("screenOnToUnlock", screenOnToUnlock);
            object.put("toServerTime", System.currentTimeMillis());
            object.put("isWifi", Util.isWifiConnected(context));
            object.put("defaultSetNotificationValue", defaultSetNotificationValue);
            object.put("isSwitchLockscreen", isSwitchLockscreen);
            String log = object.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine_magazine_screen_on_and_off";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * 上传屏幕默认设置和系统壁纸变化的次数，总时长。
     *
     * @param context                     上下文
     * @param screenOffCount              这一天息屏的次数
     * @param screenOnCount               这一天开屏的次数
     * @param screenOnTotalTime           这一天开屏的总时长
     * @param maxInScreenOnTime           历史开屏的最长时间 至传服务器后清空
     * @param minInScreenOnTime           历史开屏最短时间 至传服务器后清空
     * @param changeWallpaperByUserCount  用户手动修改壁纸次数
     * @param changeWallpaperSpaceAllCount 上传上次到这一次的壁纸修改变化次次数
     * @param screenOnToUnlock            开屏到解锁消耗的时间
     * @param defaultSetNotificationValue 通知栏设置时候保存老的设置数
     * @param isSwitchLockscreen          锁屏设置是否开启
     */
    public static void realTimeScreenOnAndOffInfoToServerOnUiProcess(Context context, int screenOffCount, int screenOnCount,
                                                                     long screenOnTotalTime, long maxInScreenOnTime, long minInScreenOnTime,
                                                                     long changeWallpaperByUserCount, long changeWallpaperSpaceAllCount,
                                                                     long screenOnToUnlock, boolean defaultSetNotificationValue, boolean isSwitchLockscreen) {
        try {
            // Carries the same fields as realTimeScreenOnAndOffInfoToServer, posted through
            // UIProcessLogReporter under ui_process_magazine_screen_on_and_off. The whole method
            // is skipped until that reporter is initialised.
            if (!UIProcessLogReporter.isInit()) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("screenOffCount", screenOffCount);
            object.put("screenOnCount", screenOnCount);
            object.put("screenOnTotalTime", screenOnTotalTime);
            object.put("maxInScreenOnTime", maxInScreenOnTime);
            object.put("minInScreenOnTime", minInScreenOnTime);
            object.put("changeWallpaperByUserCount", changeWallpaperByUserCount);
            object.put("changeWallpaperSpaceAllCount", changeWallpaperSpaceAllCount);
            object.put("screenOnToUnlock", screenOnToUnlock);
            object.put("toServerTime", System.currentTimeMillis());
            object.put("isWifi", Util.isWifiConnected(context));
            object.put("defaultSetNotificationValue", defaultSetNotificationValue);
            object.put("isSwitchLockscreen", isSwitchLockscreen);
            String log = object.toString();
            UIProcessRealTimeLog trackLog = new UIProcessRealTimeLog(context, 3, "ui_process_magazine_screen_on_and_off", log, 0);
            UIProcessLogReporter.getInstance().postLog(trackLog);
        } catch (Throwable e) {
        }
    }


    /**
     * 上传textLink的相关信息到服务器
     * textLink 的完整对象信息json
     *
     * @param context 上下文
     */
    public static void realTimeTextLinkInfoToServer(Context context, MagazineWallpaperInfo currentMagazineInfo) {
        // A null currentMagazineInfo throws on the first field read, and nothing is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("wallpaperId", currentMagazineInfo.wallpaperId);
            object.put("toServerTime", System.currentTimeMillis());
            object.put("textLinkShowTotalTime", currentMagazineInfo.mTextLinkTotalShowTime);
            object.put("showCount", currentMagazineInfo.mTextLinkShowCount);
            object.put("clickCount", currentMagazineInfo.mTextLinkClickCount);
            object.put("textLinkTitle", currentMagazineInfo.textTitle);
            object.put("isWifi", Util.isWifiConnected(context));
            // wallpaperInfo carries the object's full toString output in addition to the fields
            // picked out above.
            object.put("wallpaperInfo", currentMagazineInfo.toString());
            String log = object.toString();
            TrackLog trackLog = new TrackLog();
            trackLog.logKey = "new_engine_magazine_text_link_info";
            trackLog.logMessage = log;
            CJSPControl.getInstance().sendLog("0", trackLog.toString());
        } catch (Throwable e) {
        }
    }
}
