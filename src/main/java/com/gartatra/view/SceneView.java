package com.gartatra.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zk.common.bean.WallpaperLifeInfo;
import com.zk.engine.lk_interfaces.impl.LkEngineImpl;

import java.util.HashMap;

/**
 * Holds one theme (its engine's view) and the ad views placed in it.
 */
public class SceneView extends FrameLayout {

    /**
     * One shown ad: its container, its life record and the views faded with it.
     */
    public static class SceneViewState {
        public ViewGroup adContainer;
        public WallpaperLifeInfo.AdLifeInfo adLifeInfo;
        public View overlayView;
        public View actionView;
    }

    public LkEngineImpl engine;
    /**
     * Ad views of the scene by their frame name.
     */
    public final HashMap<String, View> childViews = new HashMap<String, View>();
    /**
     * The ad view shown now; text-link taps go to it.
     */
    public View currentAdView;

    public SceneView(Context context) {
        super(context);
    }
}
