/*
 * Drives all registered animations from one repeating main-thread tick. Each tick computes the
 * elapsed time for every started animation, wraps it back to zero at its duration and applies it.
 * pauseAll stops the tick and stamps pause times, and resumeAll moves start times forward by the
 * paused span before restarting the tick.
 */
package com.zk.engine.lk_animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zk.engine.lk_sdk.EngineContext;

import java.util.ArrayList;

public class AnimationManager {

    public EngineContext engine;
    public ArrayList<AbstractAnimation> animations;
    public Handler handler;

    public AnimationManager(EngineContext engine){
        this.engine = engine;
        this.animations = new ArrayList<AbstractAnimation>();
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Once the engine is released, pending ticks are dropped and none is rescheduled,
                // so the loop ends.
                if(AnimationManager.this.engine.released){
                    removeMessages(0);
                    return;
                }

                for(AbstractAnimation animation : animations){
                    if(!animation.started)
                        continue;

                    long diff = SystemClock.uptimeMillis() - animation.startTime;
                    // Reaching the duration restarts the loop, so the progress passed on stays
                    // below getDuration(). A negative gap also resets. A zero duration yields
                    // progress 0 on every tick.
                    if(diff >= animation.getDuration() || diff < 0){
                        animation.startTime = SystemClock.uptimeMillis();
                        diff = 0;
                    }
                    animation.applyProgress(diff);
                }

                sendEmptyMessageDelayed(0, AnimationManager.this.engine.frameInterval - 3);
            }
        };
    }

    /**
     * Starts the tick; animations paused by pauseAll go on from where they stopped.
     */
    public void resumeAll() {
        long now = SystemClock.uptimeMillis();
        for(AbstractAnimation animation : animations){
            if(animation.paused){
                // For example, started at 1000, paused at 1500 and resumed at 2500: startTime
                // becomes 2000, so elapsed time picks up at 500.
                animation.startTime += now - animation.pauseTime;
                animation.paused = false;
            }
        }
        // Clearing first keeps a single tick chain when resume is called while the tick is already
        // running.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void pauseAll() {
        handler.removeMessages(0);
        for(AbstractAnimation animation : animations){
            animation.pauseTime = SystemClock.uptimeMillis();
            animation.paused = true;
        }
    }

}
