/*
 * Turns a click on a text link into a click on the scene's current ad view when that view is a
 * BaseAdView; otherwise the click is ignored.
 */
package com.gartatra.tasks;

import android.view.View;

import com.gartatra.view.SceneView;
import com.gartatra.view.ad.BaseAdView;

public class TextLinkClickListener implements View.OnClickListener {
    public final SceneView sceneView;

    public TextLinkClickListener(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    @Override
    public void onClick(View v) {
        if (sceneView.currentAdView != null && sceneView.currentAdView instanceof BaseAdView) {
            BaseAdView adView = (BaseAdView) sceneView.currentAdView;
            // Set before handleClick so that the click handling sees it.
            adView.clickType = "text_link_click";
            adView.handleClick(false);
        }
    }
}
