/*
 * Animates a bounce on the looper's thread: handleMessage reposts message 0 every 16 ms and hands
 * each offset to the listener. While the elapsed-time curve stays above zero, the offset follows
 * that curve. After it overshoots, motion comes from the velocity, deceleration, offsets and index
 * in the shared BounceHelper.
 */
package com.zk.engine.lk_sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class BounceHandler extends Handler {

    public final long startTime;
    public final float amplitude;
    public final float initialSpeed;
    public final float acceleration;
    public final BounceHelper.BounceListener listener;
    public final BounceHelper helper;

    /**
     * The helper is mutated in place, not copied.
     */
    public BounceHandler(BounceHelper helper, Looper looper, long startTime, float amplitude, float initialSpeed, float acceleration, BounceHelper.BounceListener listener) {
        super(looper);
        this.helper = helper;
        this.startTime = startTime;
        this.amplitude = amplitude;
        this.initialSpeed = initialSpeed;
        this.acceleration = acceleration;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        float position;

        long currentTime = SystemClock.uptimeMillis();
        float time = (currentTime - startTime) / 1000.0f;

        float distance = initialSpeed * time + (acceleration * time * time / 2.0f);
        // Example: amplitude 100, initialSpeed 0, acceleration 200 and 500 ms elapsed give
        // distance 25 and position 75, so normalizedPosition is 0.75 and the listener gets 75.
        float currentPosition = amplitude - distance;

        float normalizedPosition = currentPosition / amplitude;

        // 越过终点后改用逐次衰减的速度
        if(normalizedPosition < 0) {
            helper.velocity -= helper.deceleration;
            helper.deceleration -= helper.friction;
            // Deceleration shrinks by friction each frame but is floored at 0.01, so each later
            // frame lowers velocity by at least 0.01.
            if(helper.deceleration < 0.01f) helper.deceleration = 0.01f;
            normalizedPosition = helper.velocity;
        }
        // After an overshoot the helper velocity has replaced the curve value, so a velocity still
        // above zero takes the else branch and is reported as is.
        if(normalizedPosition <= 0) {
            // 依次在相邻的偏移点之间移动
            if(helper.offsets[helper.index] >= helper.offsets[helper.index-1]) {
                position = helper.offsets[helper.index-1] - normalizedPosition - helper.traveled;
                if(position >= helper.offsets[helper.index]) {
                    position = helper.offsets[helper.index];
                    helper.traveled += (Math.abs(helper.offsets[helper.index]) + Math.abs(helper.offsets[helper.index-1]));
                    ++helper.index;
                }
                if(helper.index < helper.offsets.length) sendEmptyMessageDelayed(0, 16);
            } else {
                position = helper.offsets[helper.index-1] + normalizedPosition + helper.traveled;
                if(position <= helper.offsets[helper.index]) {
                    position = helper.offsets[helper.index];
                    helper.traveled += (Math.abs(helper.offsets[helper.index]) + Math.abs(helper.offsets[helper.index-1]));
                    ++helper.index;
                }
                if(helper.index < helper.offsets.length) sendEmptyMessageDelayed(0, 16);
            }
        } else {
            sendEmptyMessageDelayed(0, 16);
            position = normalizedPosition;
        }

        listener.onBounce(position*amplitude);
        // Only a pass that did not reschedule leaves no message 0, so onBounceEnd follows the
        // final onBounce.
        if(!hasMessages(0)) listener.onBounceEnd();
    }
}
