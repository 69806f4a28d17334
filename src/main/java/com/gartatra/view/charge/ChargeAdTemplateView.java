/*
 * Template charge ad view that places no children, does nothing on pause, and measures itself to
 * the sizes carried by its parent's specs.
 */
package com.gartatra.view.charge;

import android.content.Context;

public class ChargeAdTemplateView extends BaseChargeAdView {

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
            }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        try {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            measuredWidth = width;
            measuredHeight =height;
        } catch (Throwable e) {
        }
        // If reading the specs throws, both sizes stay 0, so setMeasuredDimension is still called,
        // with a zero size.
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    @Override
    public void pause() {

    }

    public ChargeAdTemplateView(Context context) {
        super(context);
    }
}
