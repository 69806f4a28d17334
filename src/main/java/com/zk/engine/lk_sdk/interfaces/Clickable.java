/*
 * Touch contract for views: hit testing by coordinates, a disable check, the down, move, up and
 * cancel sequence, plus double-tap and click callbacks.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface Clickable {

    // 检测指定位置是否可以点击
    public boolean isTouched(float x, float y);
    // 判断view是否支持可点击功能
    public boolean isDisable();
    // 触击按下
    public void onTouchDown(float x, float y);
    // 触击滑动到某个位置
    public void onTouchMove(float x, float y);
    // 触击松开
    public void onTouchUp(float x, float y);
    // 触击取消
    public void onTouchCancel(float x, float y);
    // 双击
    public void onDoubleDown();
    // 实现点击
    public void onClick();

}
