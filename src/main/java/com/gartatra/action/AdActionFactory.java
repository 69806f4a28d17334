package com.gartatra.action;

import com.gartatra.modelad.AdInfo;
import com.gartatra.modelad.MyAdAction;
import com.gartatra.modelad.MyAdInfo;
import com.zk.common.bean.UIInfoForRequestAd;

import stubs.oversea.OverseaAdNetwork;

/**
 * Makes the action that fills a slot with the chosen ad: an overseas network for service
 * "oversea", the app's own ad server otherwise.
 */
public class AdActionFactory
{
  public static MyAdAction getAdAction(UIInfoForRequestAd requestInfo, AdInfo adInfo)
  {
    MyAdInfo info = (MyAdInfo) adInfo;
    if ("oversea".equals(info.service)) {
      OverseaAdAction action = new OverseaAdAction(requestInfo, info);
      action.overseaAd = new OverseaAdNetwork();
      return action;
    }
    return new MyAdAction(requestInfo, info);
  }
}
