/*
 * Ad view that draws a bitmap decoded from a file path across its whole measured area. The bitmap
 * is decoded with CJSPControl's decode settings in the constructor and again on each attach, and
 * recycled on detach. onLayout picks the source region: the whole bitmap when its aspect ratio is
 * close to the view's, otherwise a centered crop with the view's shape. dispatchDraw then scales
 * that region into dstRect. Failures are swallowed, leaving bitmap null and nothing drawn.
 */
package com.gartatra.view.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.gartatra.CJSPControl;
import com.zk.ui.sdcard.helper.BitmapDecodeHelper;

@SuppressLint("ViewConstructor")
public class CPAdImageView extends CPAdBaseView {

    public Rect srcRect;
    public Rect dstRect;
    public Paint paint;

    public Bitmap bitmap;

    public String path;

    public CPAdImageView(Context context, String imgFilePath) {
        super(context);
        this.path = imgFilePath;
        try {
            // A failed decode leaves bitmap null; dispatchDraw and onLayout both skip a null
            // bitmap.
            bitmap = BitmapDecodeHelper.decodeFile(path, CJSPControl.getInstance().decodeParam, CJSPControl.getInstance().getDecodeWidth(), CJSPControl.getInstance().getDecodeHeight());
        } catch (Throwable e) {

        }
        srcRect = new Rect();
        dstRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            if (bitmap != null) {
                // Drawn after super.dispatchDraw, so the bitmap appears on top of any child views.
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Decodes again at the shared decode size on every attach, because detach recycles
            // the bitmap; this replaces the bitmap from the constructor.
            bitmap = BitmapDecodeHelper.decodeFile(path, CJSPControl.getInstance().decodeParam, CJSPControl.getInstance().getDecodeWidth(), CJSPControl.getInstance().getDecodeHeight());
        } catch (Throwable e) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                // Setting the field to null after recycling keeps dispatchDraw from drawing a
                // recycled bitmap.
                bitmap = null;
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // The spec sizes are taken as they are, whatever the mode, so under an AT_MOST spec
            // the view fills the whole size offered; super.onMeasure is not called.
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(widthSize, heightSize);
        } catch (Throwable e) {

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // dstRect always covers the full measured view, so whichever source region is chosen
            // is scaled to fill it.
            dstRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

            float viewWidth = getMeasuredWidth();
            float viewHeight = getMeasuredHeight();

            float viewRatio = viewWidth / viewHeight;

            if (bitmap != null) {

                int bW = bitmap.getWidth();
                int bH = bitmap.getHeight();

                float bW_ = bW;
                float bH_ = bH;

                float imageRatio = bW_ / bH_;

                // Aspect ratios within 20% of each other: draw the whole bitmap, otherwise center-crop it
                if (imageRatio <= viewRatio * 1.2F && imageRatio >= viewRatio * 0.8F) {
                    srcRect.set(0, 0, bW, bH);
                } else {
                    // rW and rH are bitmap pixels per view pixel. Example: a 1000x500 bitmap in a
                    // 400x400 view has ratio 2 against 1, outside 0.8 to 1.2. rW = 2.5 and rH =
                    // 1.25, so the width is cropped: availableWBit = (int)(400*1.25+0.5) = 500,
                    // left = 250, and srcRect = (250,0,750,500).
                    float rW = bW_ / viewWidth;
                    float rH = bH_ / viewHeight;

                    // The bitmap is relatively taller than the view: keep the full width and cut
                    // equal bands from the top and bottom.
                    if (rW < rH) {
                        int availableHBit = (int) (viewHeight * rW + 0.5F);
                        int top = (bH - availableHBit) / 2;
                        srcRect.set(0, top, bW, top + availableHBit);
                    } else if (rW >= rH) {
                        int availableWBit = (int) (viewWidth * rH + 0.5F);
                        int left = (bW - availableWBit) / 2;
                        srcRect.set(left, 0, left + availableWBit, bH);
                    }

                }

            }
        } catch (Throwable e) {

        }
    }

}
