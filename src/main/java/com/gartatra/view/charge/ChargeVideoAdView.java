/*
 * Container for charge video ads that fills the size its parent offers and pins every child to its
 * top-left corner at the child's measured size. It can also paint a bitmap over its children,
 * stretched across its whole area. Pause only logs.
 */
package com.gartatra.view.charge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zk.lk_common.LogEx;

public class ChargeVideoAdView extends BaseChargeAdView {
    /**
     * When non-null, it is drawn over the children on each dispatchDraw; assigning it does not
     * trigger a redraw by itself.
     */
    public Bitmap bitmap;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children overlap rather than stack: a child measured at 300x200 occupies left 0, top
            // 0, right 300, bottom 200.
            getChildAt(i).layout(0, 0, getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        LogEx.getInstance().d("ChargeVideoAdView", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogEx.getInstance().d("ChargeVideoAdView","onDetachedFromWindow");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            // Children are measured against the parent's original specs, not this view's resolved
            // size.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }catch (Throwable e){

        }
    }

    @Override
    public void pause() {
        LogEx.getInstance().d("ChargeVideoAdView","doPause");
    }

    /**
     * The bitmap is drawn after super, scaled to the view's bounds, so it sits over the children.
     * Any failure while drawing is swallowed.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            if(bitmap != null){
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            }
        }catch (Throwable e){
        }
    }

    public ChargeVideoAdView(Context context) {
        super(context);
    }
}
