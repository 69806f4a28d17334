/*
 * Turns app, ad, wallpaper and install events into JSON strings and passes each one, with a string
 * event key, to EventReporter.getInstance().report(3, ...). Failures are caught inside each method
 * and are not rethrown to the caller. The methods are independent static helpers. Overloads that
 * take a DownloadRequest or AdDownloadInfo unpack its fields and delegate to a field-level method.
 * Several payloads share the key new_engine and use a two-level shape: an outer object holds a
 * sub-key and an info field, and info holds a second object already converted to a string. The
 * only shared state is loadStartTimes, which realTimeLoadViewStateToServer fills and drains and
 * onDestroy clears.
 */
package com.ad.event.runtimelog;

import android.content.Context;

import com.ad.ads.download.AdDownloadInfo;
import com.ad.ads.download.DownloadRequest;
import com.ad.event.impl.PollingManager;
import com.gartatra.action.TaskStateManager;
import com.zk.lk_common.CommonLog;
import com.zk.lk_common.FileUtil;
import com.zk.lk_common.LogEx;
import com.zk.lk_common.Util;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时上报 当前正在进行的某些行为
 *
 */
public class RealTimeLogToServerUtil {

    /**
     * Event name strings exposed for callers. Within this class, only VIEW_START_LOAD and
     * VIEW_END_LOAD are compared against an argument, and only in realTimeLoadViewStateToServer.
     */
    public static final String EVENT_AD_INSTALL = "ad_install";
    public static final String EVENT_AD_ACTIVE = "ad_active";
    public static final String EVENT_VIEW_ATTACH = "view_attatch";
    public static final String EVENT_VIEW_DETACH = "view_dettatch";
    public static final String EVENT_AD_CLICK = "ad_click";

    public static final String START_DOWNLOAD_SUCCESS = "start_download_success";
    public static final String START_DOWNLOAD_FAILED = "start_download_failed";
    public static final String INSTALL_SUCCESS = "install_success";
    public static final String INSTALL_FAILED = "install_failed";
    public static final String START_INSTALL_SUCCESS = "start_install_success";
    public static final String START_INSTALL_FAILED = "start_install_failed";

    /**
     * These two values drive the start/end pairing in realTimeLoadViewStateToServer. Any other
     * action string is reported without timing.
     */
    public static final String VIEW_START_LOAD = "view_start_load";
    public static final String VIEW_END_LOAD = "view_end_load";

    public static final String DOWNLOAD_COMPLETE = "download_complete";
    public static final String DOWNLOAD_FAILED = "download_failed";
    public static final String PENDING_DOWNLOAD = "pending_download";
    public static final String REQUEST_DOWNLOAD = "request_download";
    public static final String REMOVE_DOWNLOAD = "remove_download";
    public static final String CANCEL_DOWNLOAD = "cancel_download";
    public static final String PAUSE_DOWNLOAD = "pause_download";
    public static final String PAUSE_START = "pause_start";
    public static final String DOWNLOAD_COMPLETE_WAIT_INSTALL_TIME = "download_complete_wait_to_install";

    /**
     * Start timestamps of view loads, keyed by the MD5 digest of the loaded file rather than its
     * path, so two paths to identical content share one entry. The field is public, static and
     * mutable. onDestroy sets it to null and realTimeLoadViewStateToServer re-creates it on its
     * next call, so other code reading it directly must handle null.
     */
    public static HashMap<String, Long> loadStartTimes = new HashMap<String, Long>();

    /**
     * Reports a browse count and duration as a flat JSON object under
     * oversea_mag_browse_wp_number. Any failure, whether from building the JSON or from the
     * reporter, is discarded without a log line.
     */
    public static void realtimeBrowseWPNumber(Context context, int browseNumber, long browseDuration) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("browseNumber", browseNumber);
            // The key spellings here are what the receiving side sees, so altering them changes
            // the reported field names.
            logObj.put("browseDurtion", browseDuration);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "oversea_mag_browse_wp_number", log);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Only JSONException is caught here. A runtime exception thrown by EventReporter.getInstance()
     * or report therefore propagates to the caller, unlike the Throwable-catching methods around
     * it.
     */
    public static void realtimeH5OpenInfo(Context context,boolean openSuccess,String failCause,long showDuration){
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("openSuccess",openSuccess);
            // A null failCause is passed straight to put, which in org.json removes the mapping.
            // The report then has no failCause field rather than an empty one.
            logObj.put("failCause",failCause);
            logObj.put("showDurtion",showDuration);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "oversea_mag_text_link_open_h5_info", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null wpid and source become empty strings so both keys are always present. id is sent as a
     * number.
     */
    public static void realTimeTextLinkClickToServer(Context context, int id, String wpid, String source) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("id", id);
            logObj.put("wpid", wpid == null ? "" : wpid);
            logObj.put("source", source == null ? "" : source);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "oversea_text_link_click_info", log);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends the caller's string unchanged as the payload, without wrapping it in JSON, and logs it
     * locally only after report returns. Catching Exception rather than Throwable lets Errors
     * propagate.
     */
    public static void realtimeDeviceInfo(Context context,String deviceInfo){
        try {
            EventReporter.getInstance().report(3,"oversea_device_info_log",deviceInfo);
            LogEx.getInstance().d("RealTimeLogToServerUtil","report deviceInfo = " + deviceInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards a prebuilt info string as the payload. On failure, CommonLog records the exception
     * together with the method name.
     */
    public static void realTimeScreenOnOffInfoToServer(Context context, String info) {
        try {
            EventReporter.getInstance().report(3,"screen_onoff_show_wallpaper_info",info);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeScreenOnOffInfoToServer :" + e.getMessage());
        }
    }

    /**
     * Same forwarding pattern under the res_check_info key. The string is not inspected or
     * wrapped.
     */
    public static void realTimeResCheckInfo(Context context,String info){
        try {
            EventReporter.getInstance().report(3,"res_check_info",info);
        }catch (Throwable t){
            CommonLog.printLog("RealTimeLogToServerUtil", t, "realTimeResCheckInfo :" + t.getMessage());
        }
    }

    /**
     * Same forwarding pattern under wallpaper_life_info.
     */
    public static void realTimeWallpaperLifeInfoToServer(Context context, String info) {
        try {
            EventReporter.getInstance().report(3,"wallpaper_life_info",info);
        }catch (Throwable t){
            CommonLog.printLog("RealTimeLogToServerUtil", t, "realTimeWallpaperLifeInfoToServer :" + t.getMessage());
        }
    }

    /**
     * Logs the info locally before reporting, so the debug line appears even if report then
     * throws.
     */
    public static void realTimeChargeAdLifeInfoToServer(Context context, String info) {
        try {
            LogEx.getInstance().d("RealTimeLogToServerUtil", "realTimeChargeAdLifeInfoToServer info =" + info);
            EventReporter.getInstance().report(3,"charge_ad_life_info",info);
        }catch (Throwable t){
            CommonLog.printLog("RealTimeLogToServerUtil", t, "realTimeChargeAdLifeInfoToServer :" + t.getMessage());
        }
    }

    /**
     * Sends aggregated display statistics for one wallpaper. The values are taken as given, so the
     * caller must compute min, max, count and average. A null wpid drops the wpid key, because
     * org.json removes a mapping when put receives null.
     */
    public static void realTimeWallPaperInfoToServer(Context context, int id, String wpid, long minShowTime,
                                                     long maxShowTime, int showCount, long showTime, long avgTime) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("id", id);
            logObj.put("wpid", wpid);
            logObj.put("minShowTime", minShowTime);
            logObj.put("maxShowTime", maxShowTime);
            logObj.put("showCount", showCount);
            logObj.put("showTime", showTime);
            logObj.put("avgTime", avgTime);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "oversea_magazine_wallpaper_show_info", log);
            LogEx.getInstance().d("RealTimeLogToServerUtil", "magazine show wp,realtime log to server wpid = " + wpid);
        } catch (Throwable e) {
            // Unlike the neighbouring methods, a failure here is logged as an error and its stack
            // trace printed, but it is still not rethrown.
            LogEx.getInstance().e("RealTimeLogToServerUtil", "magazine show wp,realtime log to server error");
            e.printStackTrace();
        }
    }

    /**
     * Records a video ad action with every string field defaulted to empty on null. It adds the
     * screen and Wi-Fi state sampled at the moment of this call, not when the action itself
     * happened. Failures are ignored silently.
     */
    public static void realTimeVideoAdInfo(Context context, String actionMessage, String adPlaceId, String adId,
                                           String adType, String wallpaperId, String adFrameName, String otherMessage,
                                           long videoPlayTime,long videoWillPlayTime) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("action_message", actionMessage == null ? "" : actionMessage);
            logObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            logObj.put("adId", adId == null ? "" : adId);
            logObj.put("ad_type", adType == null ? "" : adType);
            logObj.put("wallpaperId", wallpaperId == null ? "" : wallpaperId);
            logObj.put("otherMessage", otherMessage == null ? "" : otherMessage);
            logObj.put("isScreenOn", Util.isScreenOn(context));
            logObj.put("is_wifi", Util.isWifiConnected(context));
            logObj.put("ad_frame_name", adFrameName == null ? "" : adFrameName);
            logObj.put("video_play_time", videoPlayTime);
            logObj.put("video_will_play_time", videoWillPlayTime);
            String log = logObj.toString();
            EventReporter.getInstance().report(3,"mag_video_ad_action_log",log);
        } catch (Throwable e) {
        }
    }

    /**
     * Reports a lockscreen wallpaper display by id and wpid. As in realTimeWallPaperInfoToServer,
     * a null wpid drops the key, and any failure is ignored silently.
     */
    public static void realtimeLockscreenShowWP(Context context, int id, String wpid) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("id", id);
            logObj.put("wpid", wpid);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "oversea_lockscreen_show_wp_info", log);
        } catch (Throwable thr) {
        }
    }

    /**
     * Reports the outcome of activating another app. activeTime is stamped here from
     * System.currentTimeMillis(), so it marks the report time. The CommonLog message on failure
     * carries the prefix realTimeActiveInfoToServer, which matters when searching logs.
     */
    public static void realTimeActiveMoreAppInfoToServer(Context context, boolean activeSuccess,
                                                         String failReason, String adPlaceId,
                                                         String pkgName, String gid, String linkId) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("activeSuccess", activeSuccess);
            logObj.put("failReason", failReason == null ? "" : failReason);
            logObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            logObj.put("pkgName", pkgName == null ? "" : pkgName);
            logObj.put("gid", gid == null ? "" : gid);
            logObj.put("linkId", linkId == null ? "" : linkId);
            logObj.put("isScreenOn", Util.isScreenOn(context));
            logObj.put("activeTime",System.currentTimeMillis());
            String log = logObj.toString();
            EventReporter.getInstance().report(3,"active_more_app_info",log);
        }catch (Throwable t){
            CommonLog.printLog("RealTimeLogToServerUtil", t, "realTimeActiveInfoToServer :" + t.getMessage());
        }
    }

    /**
     * Adapter for a DownloadRequest that copies its fields into the field-level overload. A null
     * request sends nothing and writes no log line.
     */
    public static void realTimeActiveInfoToServer(Context context, boolean activeBeforeIsStarted,
                                                  boolean activeSuccess, boolean activeBecauseReceiveInstall,
                                                  String adType, DownloadRequest request) {
        if(request != null) {
            realTimeActiveInfoToServer(context, activeBeforeIsStarted,
                    activeSuccess, request.packageName, request.activeUrl,request.adId,
                    activeBecauseReceiveInstall, request.adPlaceId, adType,
                    request.wallpaperId, request.adFrameName,request.adSrc,request.idFromAdSrc,request.isCPlay,request.isPreLoad);
        }
    }

    /**
     * Adapter for an AdDownloadInfo with the same field mapping as the DownloadRequest overload. A
     * null info sends nothing.
     */
    public static void realTimeActiveInfoToServer(Context context, boolean activeBeforeIsStarted,
                                                  boolean activeSuccess, boolean activeBecauseReceiveInstall,
                                                  String adType, AdDownloadInfo info) {
        if(info != null) {
            realTimeActiveInfoToServer(context, activeBeforeIsStarted,
                    activeSuccess, info.packageName, info.activeUrl,info.adId,
                    activeBecauseReceiveInstall, info.adPlaceId, adType,
                    info.wallpaperId, info.adFrameName,info.adSrc,info.idFromAdSrc,info.isCPlay,info.isPreLoad);
        }
    }

    /**
     * Builds the activation report from explicit fields plus process-wide state read at call time:
     * the last screen-on and screen-off times held as statics on PollingManager, and the selected
     * task type and error held by the TaskStateManager singleton. Because these are read rather
     * than passed in, a report sent late reflects the state at sending time, not at activation.
     */
    public static void realTimeActiveInfoToServer(Context context, boolean activeBeforeIsStarted,
                                                   boolean activeSuccess, String pkgName,
                                                   String activeUrl, String adId,
                                                   boolean activeBecauseReceiveInstall,
                                                   String adPlaceId, String adType,
                                                   String wallpaperId, String adFrameName,
                                                   int adSrc,int idFromAdSrc,boolean isCPlay,boolean isPreLoad) {
        try {

            JSONObject logObj = new JSONObject();
            logObj.put("activeBeforeIsStarted", activeBeforeIsStarted);
            logObj.put("activeSuccess", activeSuccess);
            logObj.put("pkgName", pkgName == null ? "" : pkgName);
            logObj.put("activeUrl", activeUrl == null ? "" : activeUrl);
            logObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            logObj.put("adId", adId == null ? "" : adId);
            logObj.put("wallpaperId", wallpaperId == null ? "" : wallpaperId);
            logObj.put("ad_frame_name", adFrameName == null ? "" : adFrameName);
            logObj.put("adType", adType == null ? "" : adType);
            logObj.put("activeBecauseReceiveInstall", activeBecauseReceiveInstall);
            logObj.put("activeTime", System.currentTimeMillis());
            logObj.put("lastScreenOnTime", PollingManager.LAST_SCREEN_ON_TIME);
            logObj.put("lastScreenOffTime", PollingManager.LAST_SCREEN_OFF_TIME);
            logObj.put("isScreenOn", Util.isScreenOn(context));
            logObj.put("is_wifi", Util.isWifiConnected(context));
            // adIdList repeats adId. With a single adId both keys carry the same value, and both
            // are empty when adId is null.
            logObj.put("adIdList", adId==null?"":adId);
            logObj.put("adSrc", adSrc);
            logObj.put("idFromAdSrc", idFromAdSrc);

            logObj.put("select_open_task_type", TaskStateManager.getInstance().selectOpenTaskType);
            logObj.put("error", TaskStateManager.getInstance().error);
            logObj.put("isCPlay", isCPlay);
            logObj.put("isPreLoad", isPreLoad);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine_active_info", log);
        } catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeActiveInfoToServer :" + e.getMessage());
        }
    }

    /**
     * DownloadRequest variant. The url comes from the caller rather than from the request, and
     * progress is always reported as 0. A null request sends nothing.
     */
    public static void realTimeApkDownloadAndInstallInfoToServer(Context context, String action,  String url,
                                                                 String failedReason,boolean isFileFromCache, DownloadRequest request) {
        if(request != null) {
            reportApkDownloadAndInstall(context, action, request.adPlaceId, request.adId, url, failedReason,
            request.wallpaperId, request.adFrameName,request.packageName,isFileFromCache,request.adSrc,request.idFromAdSrc,request.isCPlay,request.isPreLoad,request.downloadType,0);
        }
    }

    /**
     * AdDownloadInfo variant. url, fileFromCache and progress are all read from the info object
     * itself. A null info sends nothing.
     */
    public static void realTimeApkDownloadAndInstallInfoToServer(Context context, String action,
                                                                 String failedReason, AdDownloadInfo info) {
        if(info != null) {
            reportApkDownloadAndInstall(context, action, info.adPlaceId, info.adId, info.url, failedReason,
            info.wallpaperId, info.adFrameName,info.packageName,info.fileFromCache,info.adSrc,info.idFromAdSrc,info.isCPlay,info.isPreLoad,info.downloadType,info.progress);
        }
    }

    /**
     * Shared builder for download and install reports under new_engine_apk_download. The action
     * string identifies the step. time is taken here, so it records when the report is built
     * rather than when the step occurred. Nullable strings default to empty, while booleans and
     * ints are sent as given.
     */
    public static void reportApkDownloadAndInstall(Context context, String action, String adPlaceId,
                                                    String adId,String url,String failedReason, String wallpaperId,String adFrameName,
                                                    String packageName, boolean isFileFromCache,int adSrc,int idFromAdSrc,
                                                    boolean isCPlay,boolean isPreLoad,String downloadType,int progress) {
        try {
            long time = System.currentTimeMillis();
            JSONObject logObj = new JSONObject();
            logObj.put("action", action == null ? "" : action);
            logObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            logObj.put("adId", adId == null ? "" : adId);
            logObj.put("url", url == null ? "" : url);
            logObj.put("failed_reason", failedReason == null ? "" : failedReason);
            logObj.put("time", time);
            logObj.put("wallpaperId", wallpaperId == null ? "" : wallpaperId);
            logObj.put("ad_frame_name", adFrameName == null ? "" : adFrameName);
            logObj.put("packageName", packageName == null ? "" : packageName);
            logObj.put("isScreenOn", Util.isScreenOn(context));
            logObj.put("is_wifi", Util.isWifiConnected(context));
            logObj.put("adIdList", adId==null?"":adId);
            logObj.put("fileFromCache",isFileFromCache);
            logObj.put("adSrc", adSrc);
            logObj.put("idFromAdSrc", idFromAdSrc);
            logObj.put("isCPlay", isCPlay);
            logObj.put("isPreLoad", isPreLoad);
            logObj.put("downloadType", downloadType == null ? "" : downloadType);
            logObj.put("progress",progress);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine_apk_download", log);
        } catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeApkDownloadAndInstallInfoToServer :" + e.getMessage());
        }
    }

    /**
     * Measures how long a view file takes to load. A VIEW_START_LOAD call stores the current time
     * under the file's MD5, and a later VIEW_END_LOAD call for the same content subtracts it and
     * removes the entry. Example: start at 1000 ms and end at 1250 ms give load_spend_time 250 and
     * leave no entry behind. An end without a matching start, or a second end, reports no
     * load_spend_time.
     */
    public static void realTimeLoadViewStateToServer(Context context, String viewPath, String action) {
        try {
            // Re-creates the map after onDestroy nulled it, so a start recorded after destroy is
            // still tracked. Starts recorded before onDestroy are lost.
            if (loadStartTimes == null) {
                loadStartTimes = new HashMap<String, Long>();
            }
            // The digest, not viewPath, becomes both the map key and the reported wallpaperId.
            // Start and end calls must therefore refer to the same file content to pair up.
            String fileMd5 = FileUtil.getFileMD5Digest(new File(viewPath));
            long time = System.currentTimeMillis();
            // action.equals is called on the argument, so a null action throws here and is caught
            // below, sending nothing. A repeated start for the same digest overwrites the earlier
            // time, so the elapsed time counts from the latest start.
            if (action.equals(VIEW_START_LOAD)) {
                loadStartTimes.put(fileMd5, time);
            }
            JSONObject logObj = new JSONObject();
            logObj.put("action", action);
            logObj.put("wallpaperId", fileMd5 == null ? "" : fileMd5);
            logObj.put("time", time);
            if (action.equals(VIEW_END_LOAD)) {
                if (loadStartTimes.containsKey(fileMd5)) {
                    // remove returns the stored start and drops the entry in one step. The
                    // containsKey check guards the unboxing, which would throw on a missing key.
                    logObj.put("load_spend_time", time - loadStartTimes.remove(fileMd5));
                }
            }
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine_load_view", log);
        } catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeLoadViewStateToServer :" + e.getMessage());
        }
    }

    /**
     * Wraps a view event in the two-level new_engine shape. infoObj is serialised to a string
     * before it goes under info, so the receiver gets an escaped JSON string rather than a nested
     * object and must parse it a second time. wallpaperId is sent as detailInfo and showTime as
     * displayTime.
     */
    public static void realTimeViewInfoToServer(Context context, String action, String wallpaperId, long showTime) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_view_state");
            JSONObject infoObj = new JSONObject();
            infoObj.put("event", action);
            infoObj.put("detailInfo", wallpaperId);
            infoObj.put("time", System.currentTimeMillis());
            infoObj.put("displayTime", showTime);
            infoObj.put("isWifi", Util.isWifiConnected(context));
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        } catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeViewInfoToServer :" + e.getMessage());
        }
    }

    /**
     * Reports a scene opening in the new_engine shape, with openTime stamped now. Nothing is
     * stored here, so a later close report cannot derive the open time from this call.
     */
    public static void realTimeOpenSceneToServer(Context context, String openUrl, String adIdList, String adPlaceId, String adType) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_open_scene_info");
            JSONObject infoObj = new JSONObject();
            infoObj.put("openUrl", openUrl == null ? "" : openUrl);
            infoObj.put("openTime",System.currentTimeMillis());
            infoObj.put("adIdList",adIdList == null ? "" : adIdList);
            infoObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            infoObj.put("adType", adType == null ? "" : adType);
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeOpenSceneToServer :" + e.getMessage());
        }
    }

    /**
     * Reports a scene closing, with closeTime stamped now. The openTime argument is written
     * unchanged under displayTime; nothing here subtracts it from closeTime.
     */
    public static void realTimeCloseSceneToServer(Context context, String openUrl, String closeType, long openTime, String adIdList,
                                                  String adPlaceId, String adType) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_close_scene_info");
            JSONObject infoObj = new JSONObject();
            infoObj.put("openUrl", openUrl == null ? "" : openUrl);
            infoObj.put("closeType", closeType == null ? "" : closeType);
            infoObj.put("closeTime",System.currentTimeMillis());
            infoObj.put("displayTime",openTime);
            infoObj.put("adIdList",adIdList == null ? "" : adIdList);
            infoObj.put("ad_place_id", adPlaceId == null ? "" : adPlaceId);
            infoObj.put("adType", adType == null ? "" : adType);
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeCloseSceneToServer :" + e.getMessage());
        }
    }

    /**
     * Sends an error text under the new_engine_error_log sub-key. A null text becomes an empty
     * string, and no time or device state is added.
     */
    public static void realTimeErrorToServer(Context context, String uncaughtError) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_error_log");
            JSONObject infoObj = new JSONObject();
            infoObj.put("unCatch_error", uncaughtError == null ? "" : uncaughtError);
            logObj.put("info", infoObj.toString());
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeErrorToServer :" + e.getMessage());
        }
    }

    /**
     * Reports a user action in the new_engine shape. The id argument is sent under the wallpaperId
     * key, and both fields default to empty on null.
     */
    public static void realTimeUserActionToServer(Context context, String action,  String id) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_user_action_info");
            JSONObject infoObj = new JSONObject();
            infoObj.put("userAction", action == null ? "" : action);
            infoObj.put("wallpaperId", id == null ? "" : id);
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeUserActionToServer :" + e.getMessage());
        }
    }

    /**
     * Reports an unlock event. event is put without a null check, so a null event drops that key
     * from info, while detailInfo defaults to empty.
     */
    public static void realTimeUnlockInfoToServer(Context context, String event, String detailInfo) {

        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_unlock_info");
            JSONObject infoObj = new JSONObject();
            infoObj.put("event",event);
            infoObj.put("detailInfo", detailInfo == null ? "" : detailInfo);
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        }catch (Throwable e){
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeUnlockInfoToServer :" + e.getMessage());
        }
    }

    /**
     * Reports one install step and its result. All four strings default to empty on null, so every
     * key is present in info.
     */
    public static void realTimeInstallInfoToServer(Context context, String installProcess, String result,
                                                   String installPackageName, String reason) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("key", "new_engine_install_info");
            JSONObject infoObj = new JSONObject();
            infoObj.put("installProcess", installProcess == null ? "" : installProcess);
            infoObj.put("result", result == null ? "" : result);
            infoObj.put("installPackageName", installPackageName == null ? "" : installPackageName);
            infoObj.put("reason", reason == null ? "" : reason);
            String str = infoObj.toString();
            logObj.put("info", str);
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine", log);
        } catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "realTimeInstallInfoToServer :" + e.getMessage());
        }
    }

    /**
     * Clears and nulls loadStartTimes, discarding any pending starts, so a VIEW_END_LOAD after
     * this reports no load_spend_time. A second call does nothing because of the null check, and
     * the next realTimeLoadViewStateToServer call rebuilds the map.
     */
    public static void onDestroy() {
        try {
            if (loadStartTimes != null) {
                loadStartTimes.clear();
                loadStartTimes = null;
            }
        }catch (Throwable e) {
            CommonLog.printLog("RealTimeLogToServerUtil", e, "onDestroy :" + e.getMessage());
        }
    }

    /**
     * Reports screen-on and screen-off counts for a theme. useTime is sent as screenOnTime, and
     * the current screen and Wi-Fi state are sampled at call time. A null themeId drops theme_id,
     * and any failure is ignored without logging.
     */
    public static void realTimeScreenOnAndOffParams(Context context, String themeId, int screenOffNum,
                                            int screenOnNum, long useTime){
        try {
            long currentTime = System.currentTimeMillis();
            JSONObject logObj = new JSONObject();
            logObj.put("screenOnCount", screenOnNum);
            logObj.put("screenOffCount", screenOffNum);
            logObj.put("screenOnTime", useTime);
            logObj.put("theme_id", themeId);
            logObj.put("time", currentTime);
            logObj.put("isScreenOn", Util.isScreenOn(context));
            logObj.put("is_wifi", Util.isWifiConnected(context));
            String log = logObj.toString();
            EventReporter.getInstance().report(3, "new_engine_screen_param", log);
        }catch (Throwable thr){
        }

    }

}
