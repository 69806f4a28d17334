/*
 * Exposes a name plus three callbacks, each given an animation name, for click, animation and
 * visibility triggers.
 */
package com.zk.engine.lk_sdk.interfaces;

/**
 * 所有具有触发动画能力（区域触击、组件可见性变更、触击按钮）的组件都应该实现该接口，允许在其内部进而与动画关联起来
 */

public interface Triggerable {

    void onClickableTrigger(String animName);
    void onAnimationTrigger(String animName);
    void onVisibilityTrigger(String animName);

    String getName();
}
