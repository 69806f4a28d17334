/*
 * Drag-to-target unlocker. Touch down stores the touch point, presses the slider and every target,
 * and vibrates. Each move drags the slider and tests it against the targets. Release triggers the
 * target under the slider, or vibrates and returns the slider to its origin.
 */
package com.zk.engine.lk_unlock;

import com.zk.engine.lk_sdk.EngineContext;

public class SliderUnlocker extends BaseUnlocker {

    public static final String TAG = "SliderEx";

    /**
     * True while the slider is over a target, so the entry vibration fires once per entry.
     */
    public boolean touchingTarget;

    public SliderUnlocker(EngineContext engine) {
        super(engine);
    }

    @Override
    public void reset() {
        engine.isSliding = false;
        slider.reset();
        for(Thumb t : targets) {
            t.reset();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        slider.touchX = x;
        slider.touchY = y;
        slider.onPress();
        for(Thumb t : targets) {
            t.onPress();
        }
        engine.vibrate(50);
    }

    @Override
    public void onTouchMove(float x, float y) {
        moveTo(x, y, false);
        // Reset on every move, so missing all targets leaves inTarget false; with overlapping
        // targets the last match in list order becomes hitTarget.
        inTarget = false;
        hitTarget = null;
        for(Thumb t : targets) {
            float sliderX = slider.xExpression.value + slider.getOffsetX();
            if(t.contains(sliderX, slider.yExpression.value + slider.getOffsetY())) {
                inTarget = true;
                hitTarget = t;
            }
        }
        if(inTarget) {
            if(!touchingTarget) {
                touchingTarget = true;
                engine.vibrate(50);
            }
        } else {
            touchingTarget = false;
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        if(inTarget) {
            hitTarget.trigger();
        } else engine.vibrate(50);
        if(inTarget) {
            // On a hit the slider is sent to (-1, 0) after 100 ms; on a miss it animates straight
            // back to its origin expressions.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slider.animateTo(-1, 0, SliderUnlocker.this, moveListener);
                }
            }, 100);
        } else slider.animateTo(originX.value, originY.value, SliderUnlocker.this, moveListener);
    }

}
