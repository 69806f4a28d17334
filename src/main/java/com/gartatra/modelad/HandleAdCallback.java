/*
 * Hooks that ad-handling code calls to show dialogs, toasts and framed or middle views, to
 * activate apps, to log clicks in real time, and to run activation work for download ads;
 * ClickAdTask passes one to AdReporter.
 */
package com.gartatra.modelad;

import android.content.Context;
import android.content.Intent;

import com.ad.ads.download.DownloadRequest;
import com.ad.ads.magadsdk.AdEventTracker;

public abstract interface HandleAdCallback
{
  public abstract void showFakeDialog(Context context, int value, AdEventTracker tracker);

  public abstract void toast(AdEventTracker tracker, String message);

  public abstract void showAdFrameView(String first, String second, boolean flag);

  public abstract void showMiddleView(AdEventTracker tracker, String first, String second);

  public abstract void activeApp(Intent intent, Context context, String packageName, String activeUrl, String adId, String adPlaceId, boolean firstFlag, boolean secondFlag);

  public abstract void realTimeClickLog(AdEventTracker tracker);

  public abstract void handleActiveForDownloadAd(Context context, Runnable task, DownloadRequest request, boolean flag);
}
