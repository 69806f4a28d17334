/*
 * Refreshes the AdFrameView's engine like the plain refresh task, but catches any Throwable from
 * the check or the refresh, so failures never reach the thread running it.
 */
package com.gartatra.tasks;

import com.gartatra.view.AdFrameView;

public class SafeAdFrameEngineTask implements Runnable {
    public final AdFrameView adFrameView;

    public SafeAdFrameEngineTask(AdFrameView adView) {
        this.adFrameView = adView;
    }

    @Override
    public void run() {
        try {
            if (adFrameView.engine != null) {
                adFrameView.engine.refresh();
            }
        } catch (Throwable th) {
            // ignore
        }
    }
}
