/*
 * fillAd must come first: it records this action as pending under requestInfo.getKey() and starts
 * the load with itself as observer. onAdSuccess then moves it from pendingAdActions to adActions
 * and registers each tracker, while onAdError only clears the pending entry.
 */
package com.gartatra.modelad;

import android.content.Context;

import com.ad.ads.magadsdk.AdErrorBase;
import com.ad.ads.magadsdk.AdEventTracker;
import com.ad.ads.magadsdk.AdRequest;
import com.ad.ads.magadsdk.MagAdSdkManager;
import com.gartatra.action.AdRegistry;
import com.zk.common.bean.UIInfoForRequestAd;
import com.zk.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills one ad slot from the app's ad server: loads the chosen ad through MagAdSdkManager, keeps
 * the trackers it gets and registers itself in AdRegistry under the slot's key.
 */
public class MyAdAction
  implements MagAdSdkManager.AdObserver
{
  public UIInfoForRequestAd requestInfo;
  public MyAdInfo adInfo;
  public List<AdEventTracker> trackers = new ArrayList<AdEventTracker>();

  public MyAdAction(UIInfoForRequestAd requestInfo, MyAdInfo adInfo)
  {
    this.requestInfo = requestInfo;
    this.adInfo = adInfo;
  }

  public void fillAd(Context context, boolean flag)
  {
    MagAdSdkManager sdk = MagAdSdkManager.getInstance();
    sdk.init(context, this.adInfo.channel_id);
    AdRequest.AppInfo appInfo = new AdRequest.AppInfo();
    appInfo.appId = this.adInfo.appId;
    appInfo.channelId = this.adInfo.channel_id;
    appInfo.appName = this.adInfo.app_name;
    // Without a package name in the ad info, the host app's own package is sent.
    appInfo.packageName = this.adInfo.package_name != null ? this.adInfo.package_name : context.getPackageName();
    appInfo.appVersion = this.adInfo.app_version;
    // Put before loadAd, so the entry already exists when either callback removes it.
    AdRegistry.getInstance().pendingAdActions.put(this.requestInfo.getKey(), this);
    sdk.loadAd(this.adInfo.adPlaceId, appInfo, AppConfig.getServer() + "/ad", this.requestInfo.width, this.requestInfo.height,
        this.adInfo.ad_type, this.requestInfo.requestAdCount, this);
  }

  @Override
  public void onAdResponse(String response) {
  }

  @Override
  public void onAdSuccess(ArrayList<AdEventTracker> ads) {
    AdRegistry registry = AdRegistry.getInstance();
    // Trackers accumulate over successive successes; nothing here clears the list.
    this.trackers.addAll(ads);
    for (AdEventTracker tracker : ads) {
      // Each tracker is registered under its own hashCode.
      registry.putAd(tracker.hashCode(), tracker);
    }
    registry.pendingAdActions.remove(this.requestInfo.getKey());
    registry.adActions.put(this.requestInfo.getKey(), this);
  }

  @Override
  public void onAdError(String adspaceId, AdErrorBase error) {
    // An earlier success stays in adActions; only the pending entry goes.
    AdRegistry.getInstance().pendingAdActions.remove(this.requestInfo.getKey());
  }
}
