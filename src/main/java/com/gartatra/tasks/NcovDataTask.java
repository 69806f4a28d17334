/*
 * Pushes four case-count strings into the scene engine's variable store under the keys confirmed,
 * confirmed_now, dead_all and recovery_all. The values are fixed when the task is built and are
 * written only when run is called; with no engine the task only logs.
 */
package com.gartatra.tasks;

import com.gartatra.view.SceneView;
import com.zk.engine.lk_variable.VariableStore;
import com.zk.lk_common.LogEx;

public class NcovDataTask implements Runnable {
    public final SceneView sceneView;
    public final String confirmed;
    public final String confirmedNow;
    public final String deadAll;
    public final String recoveryAll;

    public NcovDataTask(SceneView sceneView, String confirmed, String confirmedNow, String deadAll, String recoveryAll) {
        this.sceneView = sceneView;
        this.confirmed = confirmed;
        this.confirmedNow = confirmedNow;
        this.deadAll = deadAll;
        this.recoveryAll = recoveryAll;
    }

    @Override
    public void run() {
        // Logs the engine reference before the null check, so a null engine is still recorded.
        LogEx.getInstance().d("SceneView", "ResponseExt showNcovDataToEngine mEngine=" + sceneView.engine);
        if (sceneView.engine != null) {
            // The store is read again before each write, and a null store is skipped for that key;
            // each value, null included, is passed on as given.
            VariableStore confirmedVar = sceneView.engine.core.variables;
            if (confirmedVar != null) {
                confirmedVar.setValue("confirmed", confirmed);
            }
            VariableStore confirmedNowVar = sceneView.engine.core.variables;
            if (confirmedNowVar != null) {
                confirmedNowVar.setValue("confirmed_now", confirmedNow);
            }
            VariableStore deadAllVar = sceneView.engine.core.variables;
            if (deadAllVar != null) {
                deadAllVar.setValue("dead_all", deadAll);
            }
            VariableStore recoveryAllVar = sceneView.engine.core.variables;
            if (recoveryAllVar != null) {
                recoveryAllVar.setValue("recovery_all", recoveryAll);
            }
        }
    }
}
