/*
 * Runs two view checks with native graphics, so pixels are real. The first has ImageLoader fetch a
 * PNG served by AppFixture's server into an ImageView through Glide. The second has ScaleImageView
 * scale an engine preview bitmap to the view's own size.
 */
package com.zk.funit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.image.glide.GlideRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.zk.funit.view.widget.ScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Image loading through Glide's generated-style classes; preview scaling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewsTest {
	@Test
	public void imageLoaderShowsTheServedWallpaper() throws Exception {
		// Starts the server with one generated wallpaper, wp00, and none online.
		AppFixture fixture = new AppFixture().start(1, 0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(Glide.with(activity) instanceof GlideRequestManager);
		ImageView iv = new ImageView(activity);
		activity.setContentView(iv, new ViewGroup.LayoutParams(90, 160));
		ImageLoader.load(activity, iv, fixture.server.address() + "/wallpaper/img/wp00.png", R.drawable.funit_empty_image_small);
		// Glide keeps its Request in the view's tag. Once that request completes while the looper
		// idles, the drawable has been set.
		assertTrue(AppFixture.await(() -> iv.getTag() instanceof Request && ((Request) iv.getTag()).isComplete()));
		Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		// wp00 is red-ish (hue 0)
		assertEquals(Color.red(Color.HSVToColor(new float[]{0, 0.6f, 0.9f})), Color.red(shown.getPixel(2, 2)), 2);
		fixture.stop();
	}

	@Test
	public void previewScalesBitmapToViewWidth() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScaleImageView view = new ScaleImageView(activity);
		FrameLayout root = new FrameLayout(activity);
		root.addView(view, new FrameLayout.LayoutParams(300, 500));
		activity.setContentView(root);
		// Layout must give the view its 300-pixel width before the bitmap is set; the result of
		// this wait is not asserted.
		AppFixture.await(() -> view.getWidth() == 300);
		view.setEnginePreview(true);
		view.setEngineBitmap(Bitmap.createBitmap(150, 250, Bitmap.Config.ARGB_8888));
		assertTrue(AppFixture.await(() -> view.scaleReady));
		// The 150x250 bitmap is scaled by 2 on both axes to fill the 300x500 view, and the view
		// then draws with a matrix.
		assertEquals(300, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertEquals(500, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
		assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
	}
}
