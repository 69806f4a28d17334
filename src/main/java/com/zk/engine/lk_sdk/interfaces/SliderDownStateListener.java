/*
 * Single callback notified when the slider button is pressed down.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface SliderDownStateListener {

    // 滑动按键按下
    public void onPullDown();

}
