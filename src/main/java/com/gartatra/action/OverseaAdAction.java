/*
 * Ad action whose fillAd delegates to an attached OverseaAdInterface. It does nothing while
 * overseaAd is null, and it ignores the boolean argument.
 */
package com.gartatra.action;

import android.content.Context;

import com.ad.event.impl.PollingManager;
import com.ad.oversea.OverseaAdInterface;
import com.gartatra.modelad.MyAdAction;
import com.gartatra.modelad.MyAdInfo;
import com.zk.common.bean.UIInfoForRequestAd;

public class OverseaAdAction extends MyAdAction
{
  public OverseaAdInterface overseaAd;

  public OverseaAdAction(UIInfoForRequestAd requestInfo, MyAdInfo adInfo)
  {
    super(requestInfo, adInfo);
    // Building any instance also calls init on the shared PollingManager.
    PollingManager.getInstance().init();
  }

  @Override
  public void fillAd(Context context, boolean flag) {
    if (this.overseaAd != null)
      this.overseaAd.fillAd(context);
  }
}
