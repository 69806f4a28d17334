/*
 * Fills a frame layout with a full-width guide content view whose height follows a fixed aspect
 * ratio, then opens the given source and plays it at once. start and stop play and pause the
 * content. release frees the content view and empties the layout. A shared guide-showing flag in
 * FunitLib is set true after a successful play and false when a content view is released.
 */
package com.zk.funit.view.widget.gallery;

import app.video.GuideContentView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.lockscreen.base.Utils.DisplayUtil;

import com.zk.funit.FunitLib;

public class GuidePageViewItem extends FrameLayout {
    public Context context;
    public String source;
    public boolean autoPlay;
    public GuideContentView contentView;


    /**
     * Everything is built and playing by the time the constructor returns.
     */
    public GuidePageViewItem(Context context, String source, boolean autoPlay) {
        super(context);
        this.context = context;
        this.source = source;
        this.autoPlay = autoPlay;
        initView();
    }

    /**
     * Nulling contentView makes later start and stop calls return at once; the flag is cleared
     * only if a content view existed.
     */
    public void release() {
        if (contentView != null) {
            contentView.release();
            contentView = null;
            FunitLib.getInstance().setGuidePageViewShowing(false);
        }
        removeAllViews();
    }

    public final void initView() {
        setPadding(0, 0, 0, 0);
        // Example: a screen 1080 wide gives a height of 1080 * 960 / 538 = 1927 after truncation.
        int width = DisplayUtil.getScreenWidth(context);
        contentView = new GuideContentView(context);
        // Keep the 538:960 aspect ratio at full width
        addView(contentView.getView(context), new ViewGroup.LayoutParams(width,
                (int) (1.0f * width * 960 / 538)));
        // open prepares the asset and starts playing as soon as it is prepared
        contentView.open(source, null);
        start();
    }

    public void start() {
        if (null == contentView) {
            return;
        }
        try {
            // The showing flag is set only if play does not throw.
            contentView.play();
            FunitLib.getInstance().setGuidePageViewShowing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pausing keeps the content view and the showing flag, so start can resume playback.
     */
    public void stop() {
        if (null == contentView) {
            return;
        }
        try {
            contentView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
