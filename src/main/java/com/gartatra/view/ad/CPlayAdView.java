package com.gartatra.view.ad;

import android.content.Context;
import android.view.View;

/**
 * Ad whose parts fade in (FadeInTask); showState records what is already shown.
 */
public class CPlayAdView extends BaseAdView {

    public static class ShowState {
        /**
         * Set once the parts have faded in, so the close control may show.
         */
        public boolean closeS;
    }

    public View firstFadeView;
    public final ShowState showState = new ShowState();

    public CPlayAdView(Context context) {
        super(context);
    }
}
