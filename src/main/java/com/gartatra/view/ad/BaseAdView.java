package com.gartatra.view.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the ad views a scene holds: a refresh redraws the ad, a click goes to its click listener.
 */
public class BaseAdView extends FrameLayout {
    /**
     * How the click reached the ad, e.g. "text_link_click"; set before handleClick.
     */
    public String clickType;

    public BaseAdView(Context context) {
        super(context);
    }

    public void refreshAd() {
        invalidate();
    }

    /**
     * onAd is false when the click came from outside the ad (a text link).
     */
    public void handleClick(boolean onAd) {
        performClick();
    }
}
