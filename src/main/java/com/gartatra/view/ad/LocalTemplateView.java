package com.gartatra.view.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.zk.engine.lk_interfaces.impl.LkEngineImpl;

/**
 * An ad shown through a local theme template, drawn by its own engine.
 */
public class LocalTemplateView extends FrameLayout {

    public LkEngineImpl lkEngine;

    public LocalTemplateView(Context context) {
        super(context);
    }
}
