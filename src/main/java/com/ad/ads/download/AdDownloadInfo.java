package com.ad.ads.download;

/**
 * A download in progress: the request it came from plus the file's url, cache flag and progress.
 */
public class AdDownloadInfo extends DownloadRequest {
    public String url;
    public boolean fileFromCache;
    public int progress;
}
