/*
 * Launches MainActivity for the first time on Wi-Fi against AppFixture's server, which holds 24
 * wallpapers with two online, and taps away the guide. It waits until the All grid has data and
 * every visible tile's image request has finished, then draws the whole window into a PNG under
 * target. Timings and the output path are printed along the way.
 */
package com.zk.funit;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.wallpaper.list.WallpaperListFragment;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * Start 2 (run by WallpaperAppStart): the launcher against the stand-in wallpaper API on Wi-Fi,
 * tapping away the first start's guide and saving a PNG of the window with the "All" grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperAppShot {
	@Test
	public void shot() throws Exception {
		AppFixture fixture = new AppFixture().start(24, 2);
		AppFixture.network(ConnectivityManager.TYPE_WIFI);
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// fragments.get(0) is the All list.
		final WallpaperListFragment all = (WallpaperListFragment) activity.fragments.get(0);
		System.out.println("first start: guide shown " + (activity.guideView != null) + "; tapped away");
		activity.guideView.performClick();
		long t0 = System.currentTimeMillis();
		assertTrue("grid filled from the stand-in API", AppFixture.await(() -> all.dataList.size() >= 8));
		System.out.println("grid filled after " + (System.currentTimeMillis() - t0) + " ms");
		// The result is not asserted; after the wait the window is drawn in whatever state it
		// reached.
		AppFixture.await(() -> false == all.recyclerView.hasPendingAdapterUpdates() && imagesLoaded(all.recyclerView));
		System.out.println("images after " + (System.currentTimeMillis() - t0) + " ms");
		View decor = activity.getWindow().getDecorView();
		// The qualifiers give a 360x640 dp window at xhdpi, so the decor view is 720x1280 pixels
		// once laid out.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bmp));
		File out = new File("target/wallpaper-app.png").getAbsoluteFile();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("wallpapers in the grid: " + all.dataList.size() + "; window saved to " + out);
		fixture.stop();
	}

	/**
	 * Returns true only if the grid has rows and each row's R.id.iv carries a completed Glide
	 * Request as its tag. A row without that view counts as not loaded.
	 */
	static boolean imagesLoaded(RecyclerView rv) {
		for (int i = 0; i < rv.getChildCount(); i++) {
			View iv = rv.getChildAt(i).findViewById(R.id.iv);
			Object request = iv == null ? null : iv.getTag();
			if (!(request instanceof Request) || !((Request) request).isComplete()) {
				return false;
			}
		}
		return rv.getChildCount() > 0;
	}
}
