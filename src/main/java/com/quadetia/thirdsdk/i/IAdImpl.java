package com.quadetia.thirdsdk.i;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 从外部控制三方SDK的显示、预加载、销毁
 */
public interface IAdImpl {
    /**
     * 显示广告
     * @param viewGroup 容器
     */
    void showAd(Context context, ViewGroup viewGroup);

    /**
     * 预加载三方广告
     */
    void prepareAd(Context context);

    /**
     * 销毁
     */
    void doDestroy();

    /**
     * 是否加载成功
     */
    boolean isReady();

    /**
     * 是否已显示
     */
    boolean isShowed();

    /**
     * 当前广告的 {@link Context}
     */
    Context getContext();

    /**
     * 获取广告类型 {@link AdType}
     */
    int getAdType();

    /**
     * getKey and getIconUrl have no documented contract here, so check the implementing class
     * before relying on their values.
     */
    String getKey();

    String getIconUrl();
}
