/*
 * Runnable that refreshes the AdFrameView's engine when run and does nothing while that engine is
 * null.
 */
package com.gartatra.tasks;

import com.gartatra.view.AdFrameView;

public class AdFrameEngineTask implements Runnable {
    public final AdFrameView adFrameView;

    public AdFrameEngineTask(AdFrameView adView) {
        this.adFrameView = adView;
    }

    @Override
    public void run() {
        if (adFrameView.engine != null) {
            adFrameView.engine.refresh();
        }
    }
}
