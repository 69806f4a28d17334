/*
 * Contract for engine views that are sized and played, paused or stopped as animations. They take
 * extra alpha, rotation and translation, are driven by float-valued active, visibility and move-by
 * settings, and react to a parent value string.
 */
package com.zk.engine.lk_sdk.interfaces;

import com.zk.engine.lk_sdk.EngineContext;

public interface ElementViewInterface {

    // 设置控件在自身坐标系的宽高
    public void setAnimationSize(float w, float h);
    public EngineContext getEngineContext();

    // 开始播放
    public void startAnimation();
    public void pauseAnimation();
    public void stopAnimation();

    public void setExtraAlpha(float alpha);
    public void setExtraRotation(float rotation);
    public void setExtraRotationX(float rotationX);
    public void setExtraRotationY(float rotationY);
    public void setExtraTranslate(float x, float y);

    void setActive(float active);
    void setVisibility(float visibility);
    void setMoveBy(float offset, float time);

    void onParentValueChange(String value);

}
