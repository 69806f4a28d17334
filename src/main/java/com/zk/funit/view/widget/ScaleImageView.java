/*
 * Shows an image normally, or in preview mode scales its bitmap to the view's width and draws it
 * unfitted. In preview mode onDraw waits until the view has a size, then hands the current bitmap
 * to setEngineBitmap, which computes the scaled copy in a TaskRunner task and posts the view
 * update back to the main looper. The shared flag scaleReady is set only by that posted update,
 * and until then preview mode draws nothing.
 */
package com.zk.funit.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import core.lockscreen.base.Utils.TaskRunner;

import com.zk.lk_common.LogEx;

/**
 * Description:自定义图片展示控件
 */
@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView {
    /**
     * Ratio of view width to source bitmap width, set when scaling runs.
     */
    public float scale;
    public Bitmap engineBitmap;
    public Bitmap scaledBitmap;
    /**
     * Set on the main thread once the scaled bitmap is installed; it gates drawing in preview
     * mode.
     */
    public boolean scaleReady;
    public boolean previewMode = false;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null if scaling throws anything, including running out of memory; filtering is on
     * for smoother output.
     */
    public final Bitmap createScaledBitmap(Bitmap bitmap, float scale) {
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Outside preview mode the view draws like a plain ImageView.
        if (!previewMode) {
            super.onDraw(canvas);
            return;
        }

        // Scale the current drawable to the view width once the view has been laid out
        if (!scaleReady && null == scaledBitmap) {
            Drawable drawable = getDrawable();
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    int width = getWidth();
                    int height = getHeight();
                    // A zero size means the view is not laid out yet, so scaling waits for a later
                    // draw.
                    if (width != 0 && height != 0) {
                        setEngineBitmap(bitmap);
                    }
                }
                // Nothing is drawn while scaling is pending, so the unscaled image never flashes.
                return;
            }
        }

        // A drawable that is missing or not a BitmapDrawable reaches here with scaleReady false,
        // so preview mode draws nothing.
        if (scaleReady) {
            LogEx.getInstance().d("ScaleImageView", "onDraw  mScaleBitmap");
            super.onDraw(canvas);
        }
    }

    public void setEngineBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            engineBitmap = bitmap;
            int width = getWidth();
            int height = getHeight();
            if (width != 0 && height != 0) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Width is read again when the task runs. Example: view 1080 wide,
                            // bitmap 540x960, so scale is 2.0 and the copy is 1080x1920.
                            scale = getWidth() * 1.0f / engineBitmap.getWidth();
                            scaledBitmap = createScaledBitmap(engineBitmap, scale);
                            // The result is applied on the main looper because setImageBitmap and
                            // setScaleType change the view.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        scaleReady = true;
                                        // A failed scale (null) shows the bitmap unscaled
                                        // instead of clearing the view.
                                        setImageBitmap(scaledBitmap != null ? scaledBitmap : engineBitmap);
                                        // MATRIX makes the view draw the prepared bitmap at its
                                        // own size instead of fitting it again.
                                        setScaleType(ScaleType.MATRIX);
                                        getImageMatrix().setTranslate(0.0f, 0.0f);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Does not invalidate, so the change shows on the next draw.
     */
    public void setEnginePreview(boolean previewMode) {
        this.previewMode = previewMode;
    }
}
