package com.ad.event.impl.base;

public class ActivityLauncher {
    /** The WebView user agent, when one has been captured; empty otherwise. */
    public static String mUserAgent = "";
}
