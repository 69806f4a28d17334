package com.gartatra.view.ad;

import android.content.Context;

/**
 * A plain ad view; InvalidateTask redraws it from any thread.
 */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
