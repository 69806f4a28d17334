package com.ad.ads.magadsdk;

/**
 * One creative of an ad reply, shown in a slot of width x height. stopPolling ends its tracking.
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

    public void stopPolling() {
        polling = false;
    }
}
