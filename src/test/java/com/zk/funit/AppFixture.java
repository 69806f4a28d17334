package com.zk.funit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.zk.common.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.server.StubServer;
import stubs.server.WallpaperApiHandler;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the wallpaper-app tests and start: sample wallpapers, the stand-in wallpaper API on a
 * free port (AppConfig points at it), and waiting for worker threads while the UI looper idles.
 */
public class AppFixture {
	public StubServer server;
	public WallpaperApiHandler api;

	public AppFixture start(int count, int onlineCount) throws Exception {
		File dir = Files.createTempDirectory("wallpapers").toFile();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (int i = 0; i < count; i++) {
			Bitmap bmp = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(Color.HSVToColor(new float[]{i * 360f / count, 0.6f, 0.9f}));
			paint.setColor(Color.WHITE);
			paint.setTextSize(28);
			canvas.drawText(String.valueOf(i + 1), 30, 90, paint);
			try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("wp%02d.png", i)))) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		api = new WallpaperApiHandler(dir, onlineCount);
		server = new StubServer(0).handle("/wallpaper/", api).start();
		AppConfig.setServer(server.address());
		if (AppConfig.getCryptoKey() == null) {
			AppConfig.setCryptoKey("wallpaper-test-key");
		}
		return this;
	}

	public void stop() {
		server.stop();
	}

	public interface Condition {
		boolean met();
	}

	/** Idles the UI looper until the condition holds (or ~10 s pass); true if it held. */
	public static boolean await(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.met()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
