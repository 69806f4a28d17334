package com.magazine.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zk.engine.lk_interfaces.impl.LkEngineImpl;

import magazine.view.task.DateTimeViewLoader;

/**
 * The magazine clock: a clock theme (asset date_time.zip, unpacked once under rootPath or the app's
 * dir) shown through the theme engine. DateTimeViewLoader builds engine and engineView; the clock
 * runs while the view is laid out in a window.
 */
public class MagazineTimeView extends FrameLayout {

    public final String rootPath;
    public LkEngineImpl engine;
    public View engineView;

    /** rootPath ends with "/". */
    public MagazineTimeView(Context context, String rootPath) {
        super(context);
        this.rootPath = rootPath;
        new DateTimeViewLoader(this, "DateTimeViewLoader").start();
    }

    // The loader resumes the clock only when it is visible then; otherwise once laid out.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (engineView != null && w > 0 && h > 0) {
            engine.parser.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (engineView != null) {
            engine.parser.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (engineView != null) {
            engine.parser.pause();
        }
        super.onDetachedFromWindow();
    }
}
