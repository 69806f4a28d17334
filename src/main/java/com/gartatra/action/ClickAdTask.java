/*
 * Runnable that builds activation info from the context, the tracked ad and the download request
 * through AdReporter.buildActiveInfo. It then passes that info, with the callback, the ad and the
 * click data, to AdReporter.onActiveForOtherAdType. All five inputs are fixed at construction, so
 * the task can be queued and run later.
 */
package com.gartatra.action;

import android.content.Context;

import com.ad.ads.download.DownloadRequest;
import com.ad.ads.magadsdk.AdEventTracker;
import com.gartatra.modelad.HandleAdCallback;
import com.zk.common.bean.ClickAdResData;

public final class ClickAdTask
  implements Runnable
{
  public final AdEventTracker adObject;
  public final DownloadRequest request;
  public final HandleAdCallback callback;
  public final Context context;
  public final ClickAdResData clickData;

  public ClickAdTask(Context context, AdEventTracker adObject, DownloadRequest request, HandleAdCallback callback, ClickAdResData clickData)
  {
    this.context = context;
    this.adObject = adObject;
    this.request = request;
    this.callback = callback;
    this.clickData = clickData;
  }

  @Override
  public void run() {
    // Any throwable from either step is swallowed, so run never passes a failure on to the thread
    // running it.
    try {
      AdReporter.onActiveForOtherAdType(AdReporter.buildActiveInfo(this.context, this.adObject, this.request), this.callback, this.adObject, this.clickData);
    } catch (Throwable e) {
    }
  }
}
