package com.zk.engine.lk_view;

import android.content.Context;
import android.view.View;

/**
 * The view a theme video is drawn in; InvalidateRunnable redraws it.
 */
public class EngineVideoView extends View {

    public EngineVideoView(Context context) {
        super(context);
    }
}
