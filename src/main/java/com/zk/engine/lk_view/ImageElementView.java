package com.zk.engine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zk.engine.lk_interfaces.IEngineBitmap;
import com.zk.engine.lk_sdk.EngineContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * An image of the theme (tags Image and Wallpaper). Without w/h it takes the image's size in
 * theme units; a wallpaper fills the screen. The bitmap is asked for at each draw, so a host
 * that swaps it (a new lock wallpaper) is shown.
 */
public class ImageElementView extends ElementView {

    public static final String DEFAULT_WALLPAPER = "default_lock_wallpaper.jpg";

    public boolean wallpaper;
    public IEngineBitmap bitmap;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public RectF rect = new RectF();

    public ImageElementView(EngineContext engine, boolean wallpaper) {
        super(engine);
        this.wallpaper = wallpaper;
    }

    @Override
    public void parseAttributes(XmlPullParser xpp) {
        super.parseAttributes(xpp);
        String src = xpp.getAttributeValue(null, "src");
        setSource(src == null && wallpaper ? DEFAULT_WALLPAPER : src);
    }

    public void setSource(String source) {
        bitmap = engine.loadBitmap(source);
        postInvalidate();
    }

    /**
     * Shows the element (button state visuals), restarting its animations when asked.
     */
    public void start(boolean restart) {
        setVisibility(VISIBLE);
        if (restart) startAnimation();
    }

    public void stop() {
        stopAnimation();
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap b = bitmap == null ? null : bitmap.getBitmap();
        if (b == null || b.isRecycled())
            return;
        float w = animationWidth >= 0 ? animationWidth : wExpression.value;
        float h = animationHeight >= 0 ? animationHeight : hExpression.value;
        if (w < 0) w = wallpaper ? getWidth() : b.getWidth() * engine.scale;
        if (h < 0) h = wallpaper ? getHeight() : b.getHeight() * engine.scale;
        rect.set(xExpression.value, yExpression.value, xExpression.value + w, yExpression.value + h);
        canvas.drawBitmap(b, null, rect, paint);
    }
}
