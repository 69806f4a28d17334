/*
 * Drives an unlock slider through touch events that come through the Clickable interface. On touch
 * down it stores the touch origin, stops any running snap-back and hit-tests the targets. On each
 * move it turns the finger position into an offset, pulls it onto the nearest target path,
 * publishes it as variables and hit-tests again. On cancel it animates the slider back to its
 * origin through moveListener, which moves it step by step and resets at the end. ThemeParser must
 * fill slider, targets, the origin and the bounce values before the first touch.
 */
package com.zk.engine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.BounceHelper;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.Clickable;

import java.util.ArrayList;

/**
 * A slider (StartPoint) dragged towards targets (EndPoint). The drag offset, in theme units, is
 * published as the variables name.move_x and name.move_y. state: 0 idle, 1 pressed, 2 on a target.
 */
public abstract class BaseUnlocker implements Clickable {

    public EngineContext engine;
    public String name = "unlocker";
    public Thumb slider;
    public ArrayList<Thumb> targets = new ArrayList<>();
    public boolean inTarget;
    public Thumb hitTarget;
    public int state;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Expression originX;
    public Expression originY;
    public float bounceInitSpeed;
    public float bounceAcceleration;

    public BounceHelper.BounceListener moveListener = new BounceHelper.BounceListener() {
        @Override
        public void onBounce(float offset) {
            // The bounce reports the remaining distance; bounceX and bounceY turn it into an
            // offset between the start and the origin.
            moveTo(slider.bounceX(offset), slider.bounceY(offset), true);
        }

        @Override
        public void onBounceEnd() {
            // The snap-back has finished, so state returns to idle and isSliding is cleared.
            reset();
        }
    };

    public BaseUnlocker(EngineContext engine) {
        this.engine = engine;
    }

    public void reset() {
        state = 0;
        inTarget = false;
        hitTarget = null;
        // Clears the flag that moveTo sets for a real drag.
        engine.isSliding = false;
        slider.reset();
        for (Thumb t : targets) {
            t.reset();
        }
    }

    /**
     * Moves the slider: to the touch point (x, y) relative to where the touch began, along the
     * nearest target path if there is one; or, with isOffset, to the offset (x, y) itself.
     */
    public void moveTo(float x, float y, boolean isOffset) {
        float dx = x;
        float dy = y;
        if (!isOffset) {
            engine.isSliding = true;
            // The offset is measured from the touch-down point; a touch at (100, 200) now at (130,
            // 260) gives (30, 60).
            dx = x - slider.touchX;
            dy = y - slider.touchY;
            float[] best = null;
            float bestDistance = Float.MAX_VALUE;
            // Targets without a path return null and are ignored; when none has a path, the raw
            // finger offset is kept.
            for (Thumb t : targets) {
                float[] point = t.nearestOnPath(dx, dy);
                if (point == null) continue;
                // Squared distances are enough to pick the nearest point, so no square root is
                // taken.
                float distance = (point[0] - dx) * (point[0] - dx) + (point[1] - dy) * (point[1] - dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = point;
                }
            }
            if (best != null) {
                dx = best[0];
                dy = best[1];
            }
        }
        slider.offsetX = dx;
        slider.offsetY = dy;
        // Dividing by engine.scale publishes the offset in theme units: dx 60 at scale 2 gives
        // "30.0".
        engine.variables.setValue(name + ".move_x", String.valueOf(dx / engine.scale));
        engine.variables.setValue(name + ".move_y", String.valueOf(dy / engine.scale));
    }

    /**
     * Sets inTarget, hitTarget (the last target holding the slider's corner) and state.
     */
    public void hitTest() {
        inTarget = false;
        hitTarget = null;
        for (Thumb t : targets) {
            // The test uses the slider's top-left corner at its current offset; when targets
            // overlap, the last one listed wins.
            if (t.contains(slider.xExpression.value + slider.getOffsetX(), slider.yExpression.value + slider.getOffsetY())) {
                inTarget = true;
                hitTarget = t;
            }
        }
        state = inTarget ? 2 : 1;
    }

    @Override
    public boolean isTouched(float x, float y) {
        return slider != null && slider.contains(x, y);
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public void onTouchDown(float x, float y) {
        slider.touchX = x;
        slider.touchY = y;
        slider.onPress();
        for (Thumb t : targets) {
            t.onPress();
        }
        hitTest();
    }

    @Override
    public void onTouchMove(float x, float y) {
        moveTo(x, y, false);
        hitTest();
    }

    @Override
    public void onTouchCancel(float x, float y) {
        // originX and originY are the StartPoint's x and y expressions, which parseUnlocker set.
        slider.animateTo(originX.value, originY.value, this, moveListener);
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onClick() {
    }
}
