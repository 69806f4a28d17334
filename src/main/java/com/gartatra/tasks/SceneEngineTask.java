/*
 * Runnable that refreshes the SceneView's engine when run; a null engine makes it do nothing.
 */
package com.gartatra.tasks;

import com.gartatra.view.SceneView;

public class SceneEngineTask implements Runnable {
    public final SceneView sceneView;

    public SceneEngineTask(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    @Override
    public void run() {
        if (sceneView.engine != null) {
            sceneView.engine.refresh();
        }
    }
}
