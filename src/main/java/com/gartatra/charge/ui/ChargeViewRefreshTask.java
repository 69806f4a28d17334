/*
 * Runnable that calls invalidate on its ChargeVideoAdView; invalidate must run on the UI thread,
 * so this task has to be run there.
 */
package com.gartatra.charge.ui;

import com.gartatra.view.charge.ChargeVideoAdView;

public class ChargeViewRefreshTask implements Runnable {

    public final ChargeVideoAdView videoView;


    public ChargeViewRefreshTask(ChargeVideoAdView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        videoView.invalidate();
    }
}
