package com.quadetia.thirdsdk.i;

/**
 * Callback for a preload outcome, success or failure, plus a resource URL.
 */
public interface ThirdsdkAdCallBack {
    void onGetResUrl(String url);

    void preAdSuccess();

    void preAdFail();
}
