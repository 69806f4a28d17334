/*
 * Copies the fields of a MotionEvent into a new MotionEventInfo. It also stores the caller's x and
 * y as fractions of the exposed view's width and height, together with that width and height. It
 * logs the action and both ratios.
 */
package com.gartatra.ad.touch;

import android.view.MotionEvent;

import com.zk.lk_common.LogEx;

public class MotionEventParser {

    public static MotionEventInfo parse(MotionEvent event, int exposeViewWidth, int exposeViewHeight, float x, float y) {
        MotionEventInfo motionEventInfo = new MotionEventInfo();
        motionEventInfo.action = event.getAction();
        motionEventInfo.deviceId = event.getDeviceId();
        motionEventInfo.flags= event.getFlags();
        motionEventInfo.buttonState= event.getButtonState();
        motionEventInfo.edgeFlags= event.getEdgeFlags();
        motionEventInfo.metaState= event.getMetaState();
        // pointerId is read for the pointer at the action index, so on a secondary pointer going
        // down or up it names the pointer that changed, not pointer 0.
        motionEventInfo.pointerId= event.getPointerId(event.getActionIndex());
        motionEventInfo.eventTime= event.getEventTime();
        motionEventInfo.downTime= event.getDownTime();
        motionEventInfo.pointerCount= event.getPointerCount();
        // Orientation, pressure, size and the touch and tool axes use the getters without an
        // index, which report the first pointer (index 0).
        motionEventInfo.orientation = event.getOrientation();
        motionEventInfo.pressure = event.getPressure();
        motionEventInfo.size = event.getSize();
        motionEventInfo.source = event.getSource();
        motionEventInfo.toolMajor = event.getToolMajor();
        motionEventInfo.toolMinor = event.getToolMinor();

        motionEventInfo.touchMajor = event.getTouchMajor();
        motionEventInfo.touchMinor = event.getTouchMinor();
        // Float division: x = 540 in a 1080-wide view gives 0.5. A width or height of 0 gives
        // Infinity or NaN rather than an exception.
        float xRatio = x/exposeViewWidth;
        float yRatio = y/exposeViewHeight;
        LogEx.getInstance().d("MyCustomMotionEventParser","MotionEvent "+event.getAction()+", x "+xRatio+", y "+yRatio);
        motionEventInfo.xRatio  = xRatio;
        motionEventInfo.yRatio  = yRatio;
        motionEventInfo.xPrecision  = event.getXPrecision();
        motionEventInfo.yPrecision  = event.getYPrecision();
        // The event's own getX/getY are stored apart from the caller's x and y, so the raw
        // coordinates and the ones used for the ratios can differ.
        motionEventInfo.x  = event.getX();
        motionEventInfo.y  = event.getY();


        motionEventInfo.viewWidth  = exposeViewWidth;
        motionEventInfo.viewHeight  = exposeViewHeight;

        return motionEventInfo;
    }
}
