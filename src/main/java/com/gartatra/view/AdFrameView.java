package com.gartatra.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.zk.engine.lk_interfaces.impl.LkEngineImpl;

/**
 * An ad frame of a theme, drawn by its own engine.
 */
public class AdFrameView extends FrameLayout {

    public LkEngineImpl engine;

    public AdFrameView(Context context) {
        super(context);
    }
}
