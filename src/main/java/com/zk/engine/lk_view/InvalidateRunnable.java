/*
 * Requests a redraw of the given EngineVideoView by calling its invalidate when run.
 */
package com.zk.engine.lk_view;

public class InvalidateRunnable implements Runnable {
    
    public final EngineVideoView view;

    public InvalidateRunnable(EngineVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
