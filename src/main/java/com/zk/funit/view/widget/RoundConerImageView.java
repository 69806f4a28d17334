/*
 * Clips the image content to a rounded rectangle. The clip path is rebuilt from the current size
 * on each draw, so the corners follow any change in size.
 */
package com.zk.funit.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rounded rectangle (8dp corners).
 */
@SuppressLint("AppCompatCustomView")
public class RoundConerImageView extends ImageView {
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public float radius;

    public RoundConerImageView(Context context) {
        this(context, null);
    }

    public RoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, e.g. 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip confined to the image; the background is drawn before
        // onDraw and is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
