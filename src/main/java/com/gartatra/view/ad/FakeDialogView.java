package com.gartatra.view.ad;

import android.content.Context;
import android.view.View;

/**
 * Ad drawn as a dialog; FakeDialogTask shows it after its delay.
 */
public class FakeDialogView extends BaseAdView {

    public FakeDialogView(Context context) {
        super(context);
    }

    public static void onDelayedRun(FakeDialogView view) {
        view.setVisibility(View.VISIBLE);
    }
}
