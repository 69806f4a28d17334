/*
 * Records when the ad was shown and marks the show as successful on the scene state's ad-life
 * record; a null record makes it do nothing.
 */
package com.gartatra.tasks;

import com.gartatra.view.SceneView;

public class AdShowTask implements Runnable {
    public final SceneView.SceneViewState viewState;

    public AdShowTask(SceneView.SceneViewState sceneViewState) {
        this.viewState = sceneViewState;
    }

    @Override
    public void run() {
        if (viewState.adLifeInfo != null) {
            viewState.adLifeInfo.adShowTime = System.currentTimeMillis();
            viewState.adLifeInfo.isShowSuccess = true;
        }
    }
}
