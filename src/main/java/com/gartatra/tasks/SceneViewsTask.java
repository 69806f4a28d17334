/*
 * Refreshes a scene in one pass: first its own engine, then each child view held in childViews,
 * handled by type. Ad views reload their ad, local templates refresh their engine when they have
 * one, paged views refresh their pages, and any other view is left alone.
 */
package com.gartatra.tasks;

import android.view.View;

import com.gartatra.view.SceneView;
import com.gartatra.view.ad.AdPagedView;
import com.gartatra.view.ad.BaseAdView;
import com.gartatra.view.ad.LocalTemplateView;

public class SceneViewsTask implements Runnable {
    public final SceneView sceneView;

    public SceneViewsTask(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    @Override
    public void run() {
        if (sceneView.engine != null) {
            sceneView.engine.refresh();
        }
        // Children are visited in the map's own iteration order.
        for (View childView : sceneView.childViews.values()) {
            if (childView instanceof BaseAdView) {
                BaseAdView adView = (BaseAdView) childView;
                adView.refreshAd();
            } else if (childView instanceof LocalTemplateView) {
                LocalTemplateView templateView = (LocalTemplateView) childView;
                if (templateView.lkEngine != null) {
                    templateView.lkEngine.refresh();
                }
            } else if (childView instanceof AdPagedView) {
                AdPagedView pagedView = (AdPagedView) childView;
                pagedView.refreshPages();
            }
        }
    }
}
