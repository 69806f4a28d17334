/*
 * Base for timed animations whose progress is counted in milliseconds from startTime; subclasses
 * give the loop length and apply a given progress.
 */
package com.zk.engine.lk_animation;

import android.os.SystemClock;

/**
 * 任何动画抽象类
 */

public abstract class AbstractAnimation {

    public boolean paused;
    public long pauseTime;

    public boolean started;
    public boolean startDeferred;

    public long startTime;

    public void start() {
        if(started)
            return;

        started = true;

        // A deferred start keeps the existing startTime and skips the zero-progress frame.
        if (startDeferred) {
            startDeferred = false;
        } else {
            startTime = SystemClock.uptimeMillis();
            applyProgress(0);
        }
    }

    abstract public long getDuration();

    public abstract void applyProgress(long progress);

}
