/*
 * Fades in a list of views belonging to a CPlayAdView. Each view is made visible at alpha 0 and
 * animated to full opacity over 280 ms. The first view handled is stored in firstFadeView only if
 * no view is stored there yet. showState.closeS is set to true once a non-empty list has been
 * processed.
 */
package com.gartatra.ad.touch;

import android.view.View;

import com.gartatra.view.ad.CPlayAdView;

import java.util.ArrayList;

public class FadeInTask implements Runnable {

    public final CPlayAdView playView;
    /**
     * Raw list: run casts each element to View, so a non-View element throws and the catch ends
     * the loop at that point.
     */
    public final ArrayList views;


    public FadeInTask(CPlayAdView playView, ArrayList views) {
        this.playView = playView;
        this.views = views;
    }

    @Override
    public void run() {
        try {
            if (views != null && views.size() > 0) {
                for (Object item : views) {
                    View v = (View) item;
                    if (playView.firstFadeView == null) {
                        playView.firstFadeView  = v;
                    }
                    v.setVisibility(View.VISIBLE);
                    v.setAlpha(0.0F);
                    v.animate().alpha(1.0F).setDuration(280L).start();
                }

                // Only reached when the list is non-null and non-empty; an empty list leaves
                // closeS unchanged.
                playView. showState.closeS = true;
            }
        } catch (Throwable e) {

        }
    }
}
