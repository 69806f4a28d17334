package com.ad.ads.magadsdk;

import java.util.HashMap;

/**
 * One tracking URL to send (MagAdSdkManager.trackEvent). count is the number of attempts made on
 * the work thread; retry allows further attempts after a failure.
 */
public class EventTask {
    public String url;
    public boolean retry;
    public int count;
    public HashMap<String, String> map;
}
