package com.ad.ads.download;

/**
 * What an ad click activates: the app to open (packageName, activeUrl) or download, and the ad it
 * came from.
 */
public class DownloadRequest {
    public String packageName;
    public String activeUrl;
    public String adId;
    public String adPlaceId;
    public String wallpaperId;
    public String adFrameName;
    public String downloadType;
    public int adSrc;
    public int idFromAdSrc;
    public boolean isCPlay;
    public boolean isPreLoad;
}
