/*
 * Plain data holder with no behaviour: its fields copy values of a MotionEvent and, in viewWidth
 * and viewHeight, the size of the view that got it; every field starts at zero.
 */
package com.gartatra.ad.touch;

/**
 * Snapshot of one touch event (MotionEventParser.parse).
 */
public class MotionEventInfo {
    public int action;
    public int deviceId;
    public int flags;
    public int buttonState;
    public int edgeFlags;
    public int metaState;
    public int pointerId;
    public int pointerCount;
    public int source;
    public int viewWidth;
    public int viewHeight;
    public long eventTime;
    public long downTime;
    public float orientation;
    public float pressure;
    public float size;
    public float toolMajor;
    public float toolMinor;
    public float touchMajor;
    public float touchMinor;
    public float xRatio;
    public float yRatio;
    public float xPrecision;
    public float yPrecision;
    public float x;
    public float y;
}
