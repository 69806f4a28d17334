/*
 * Activation takes two calls: buildActiveInfo fills the DownloadRequest and decides whether the
 * app is installed and can be opened, then onActiveForOtherAdType takes that ActiveInfo, adds the
 * click data and picks open or download. Both calls write into the same request object, the one
 * the caller passed in or the one buildActiveInfo made.
 */
package com.gartatra.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ad.ads.download.DownloadRequest;
import com.ad.ads.magadsdk.AdEventTracker;
import com.ad.event.runtimelog.RealTimeLogToServerUtil;
import com.gartatra.modelad.HandleAdCallback;
import com.zk.common.bean.ClickAdResData;

/**
 * Activation after an ad click: opens the advertised app when it is installed, else hands the
 * download to the callback; the outcome is reported to the log collector.
 */
public class AdReporter
{
  /**
   * Result of buildActiveInfo; intent stays null unless the package is installed.
   */
  public static class ActiveInfo
  {
    public Context context;
    public DownloadRequest request;
    public Intent intent;
    public boolean installed;
  }

  // Completes the request from the tracker's creative and finds the intent that opens the app.
  public static ActiveInfo buildActiveInfo(Context context, AdEventTracker tracker, DownloadRequest request)
  {
    ActiveInfo info = new ActiveInfo();
    info.context = context;
    // The caller's request is filled in place; a null one is replaced by a new request, so later
    // steps always have one.
    info.request = request != null ? request : new DownloadRequest();
    DownloadRequest r = info.request;
    if (tracker != null) {
      // Only unset fields (null or 0) are taken from the tracker, so values the caller set win.
      if (r.adId == null) r.adId = tracker.creative.bannerId;
      if (r.adPlaceId == null && tracker.adSlot != null) r.adPlaceId = tracker.adSlot.adspaceId;
      if (r.adSrc == 0) r.adSrc = tracker.creative.adSrc;
      if (r.idFromAdSrc == 0) r.idFromAdSrc = tracker.creative.idFromAdSrc;
    }
    // Without a package name, installed stays false and intent stays null, which sends the
    // activation to the download path.
    if (!TextUtils.isEmpty(r.packageName)) {
      PackageManager pm = context.getPackageManager();
      try {
        pm.getPackageInfo(r.packageName, 0);
        info.installed = true;
      } catch (PackageManager.NameNotFoundException e) {
        info.installed = false;
      }
      if (info.installed) {
        try {
          if (!TextUtils.isEmpty(r.activeUrl)) {
            info.intent = Intent.parseUri(r.activeUrl, 0);
            info.intent.setPackage(r.packageName);
          } else {
            info.intent = pm.getLaunchIntentForPackage(r.packageName);
          }
        } catch (Throwable e) {
          // A malformed activeUrl falls back to the app's launch intent, which is null when the
          // app has no launcher activity.
          info.intent = pm.getLaunchIntentForPackage(r.packageName);
        }
      }
    }
    return info;
  }

  public static void onActiveForOtherAdType(ActiveInfo info, HandleAdCallback callback, AdEventTracker tracker, ClickAdResData clickData)
  {
    DownloadRequest r = info.request;
    if (clickData != null) {
      if (r.wallpaperId == null) r.wallpaperId = clickData.wallpaperId;
      if (r.adFrameName == null) r.adFrameName = clickData.adFrameName;
      // Unlike the two fields above, these flags are always overwritten by the click data.
      r.isCPlay = clickData.isCPlay;
      r.isPreLoad = clickData.isPreLoad;
    }
    // An installed app with no intent (e.g. no launcher activity) still counts as not active and
    // goes to download.
    boolean active = info.installed && info.intent != null;
    if (active) {
      info.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      callback.activeApp(info.intent, info.context, r.packageName, r.activeUrl, r.adId, r.adPlaceId, true, false);
    } else {
      callback.handleActiveForDownloadAd(info.context, null, r, false);
    }
    RealTimeLogToServerUtil.realTimeActiveInfoToServer(info.context, false, active, false, "other", r);
  }
}
