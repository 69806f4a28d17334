package com.ad.ads.magadsdk;

import java.util.ArrayList;

/**
 * One creative of an ad reply, shown in a slot of width x height, and its tracking URLs by event
 * type. stopPolling ends its tracking.
 */
public class AdEventTracker {
    public Response.AdSlot adSlot;
    public Response.Creative creative;
    public int width;
    public int height;
    public int eventSeq;
    public boolean polling = true;

    public AdEventTracker(Response.AdSlot adSlot, int width, int height, Response.Creative creative) {
        this.adSlot = adSlot;
        this.width = width;
        this.height = height;
        this.creative = creative;
    }

    // Sends the creative's URLs for this event type; returns how many were handed on.
    public int trackEvent(String eventType) {
        ArrayList<String> urls = creative.eventTracks.get(eventType);
        if (!polling || urls == null) {
            return 0;
        }
        int sent = 0;
        for (String url : urls) {
            if (MagAdSdkManager.getInstance().trackEvent2(new EventTask(url, true))) {
                sent++;
            }
        }
        return sent;
    }

    public void stopPolling() {
        polling = false;
    }
}
