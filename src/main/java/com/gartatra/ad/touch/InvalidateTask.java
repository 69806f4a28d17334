/*
 * Runnable that asks its AdView to redraw through postInvalidate, which may be called from any
 * thread.
 */
package com.gartatra.ad.touch;

import com.gartatra.view.ad.AdView;

public class InvalidateTask implements Runnable {

    public final AdView view;


    public InvalidateTask(AdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
