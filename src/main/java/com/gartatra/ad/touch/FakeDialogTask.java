/*
 * Runnable that, when run, passes its stored FakeDialogView to the static
 * FakeDialogView.onDelayedRun.
 */
package com.gartatra.ad.touch;

import com.gartatra.view.ad.FakeDialogView;

public class FakeDialogTask implements Runnable {

    public final FakeDialogView dialogView;


    public FakeDialogTask(FakeDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void run() {
        FakeDialogView.onDelayedRun(dialogView);
    }
}
