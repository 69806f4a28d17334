/*
 * Charge ad view that takes the size its parent's specs offer and logs its layout, attach, measure
 * and draw callbacks, without placing any child.
 */
package com.gartatra.view.charge;

import android.content.Context;
import android.graphics.Canvas;

import com.zk.lk_common.LogEx;

/**
 * 动态广告显示
 *
 */
public class ChargeAdView extends BaseChargeAdView {

    /**
     * No child is laid out here; apart from logging, the method has no effect.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            LogEx.getInstance().d("ChargeAdView","onLayout");

            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();

        }catch (Throwable e){
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogEx.getInstance().d("ChargeAdView","onAttachedToWindow");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            LogEx.getInstance().d("ChargeAdView","width ="+width+"height ="+height);
            // setMeasuredDimension sits inside the try, so a throw before it ends this pass with
            // no measured size set.
            setMeasuredDimension(width, height);
        }catch (Throwable e){

        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        LogEx.getInstance().d("ChargeAdView","dispatchDraw mDestRect ="+(Object) null);
    }

    public ChargeAdView(Context context) {
        super(context);
    }
}
