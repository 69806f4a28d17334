/*
 * Sets the engine variable "time" to the system clock's milliseconds modulo one hour, as text.
 * Progress is ignored, and a duration of one frame interval makes it restart every tick.
 */
package com.zk.engine.lk_animation;

import com.zk.engine.lk_sdk.EngineContext;

/**
 * 时间是个特殊的动画，给个日期时间变量加入数据的
 */

public class ClockAnimation extends AbstractAnimation {

    public EngineContext engine;

    public ClockAnimation(EngineContext engine){
        this.engine = engine;
        this.start();
    }

    @Override
    public long getDuration() {
        return engine.frameInterval;
    }

    @Override
    public void applyProgress(long progress) {
        // For example, 7,323,456 ms yields "123456".
        String time = "" + System.currentTimeMillis() % 3600000L;
        engine.variables.setValue("time", time);
    }
}
