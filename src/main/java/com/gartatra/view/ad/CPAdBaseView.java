package com.gartatra.view.ad;

import android.content.Context;
import android.view.View;

/**
 * One part of a CPlayAdView (e.g. its image).
 */
public class CPAdBaseView extends View {

    public CPAdBaseView(Context context) {
        super(context);
    }
}
