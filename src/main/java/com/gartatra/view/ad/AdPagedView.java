package com.gartatra.view.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Ad made of pages (each a child implementing Page).
 */
public class AdPagedView extends FrameLayout {

    public AdPagedView(Context context) {
        super(context);
    }

    public void refreshPages() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
