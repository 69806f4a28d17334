/*
 * Checks that CPAdImageView decodes a large image file down-sampled toward the screen size and
 * draws a centre crop of it. The test writes a three-band PNG to a temp file and points
 * CJSPControl at that file's folder. It then attaches the view in a 400x400 slot, detaches it and
 * attaches it again. Finally it asserts the decoded bitmap size, the source rectangle and the
 * colour at both edges of a drawn frame.
 */
package com.gartatra.view.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import com.gartatra.CJSPControl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap, Canvas and PNG compression do real pixel work. The qualifiers
 * fix a 320x470 dp screen at mdpi, which is 320x470 pixels, and the sampling assertion depends on
 * that size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class CPAdImageViewTest {

    @Test
    public void wideImageIsSampledAndCentreCropped() throws Exception {
        // 2000x1000: green | red (middle half) | blue.
        Bitmap source = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(source);
        c.drawColor(Color.GREEN);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red covers x 500..1500, so any centred crop up to 1000 source pixels wide shows only
        // red.
        c.drawRect(500, 0, 1500, 1000, paint);
        paint.setColor(Color.BLUE);
        c.drawRect(1500, 0, 2000, 1000, paint);
        File file = File.createTempFile("adimage", ".png");
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CJSPControl.getInstance().init(activity, file.getParent());
        CPAdImageView view = new CPAdImageView(activity, file.getAbsolutePath());
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        // Drains the main looper so the first attach and layout finish before the view is
        // detached.
        shadowOf(Looper.getMainLooper()).idle();

        // Detaching recycles the bitmap; attaching again decodes it at the shared size.
        root.removeView(view);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();

        // Screen 320x470: one halving keeps both sides at least that size.
        assertEquals(1000, view.bitmap.getWidth());
        assertEquals(500, view.bitmap.getHeight());
        // 1000x500 in 400x400: ratios differ by more than 20%, so a 500-wide slice from 250.
        assertEquals(new Rect(250, 0, 750, 500), view.srcRect);

        Bitmap shot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Pixels at x 2 and x 397 sit at the left and right edges, so red at both shows that
        // neither the green nor the blue band reached the frame.
        assertEquals(Color.RED, shot.getPixel(2, 200));
        assertEquals(Color.RED, shot.getPixel(397, 200));
    }
}
