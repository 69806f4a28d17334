package com.zk.funit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.wallpaper.model.WallpaperInfoModel;
import app.wallpaper.ui.EventBus;

import com.lzy.okgo.cache.CacheManager;

import com.zk.common.config.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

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

	/** Resets the app's process-wide state (Robolectric keeps statics between tests) and starts the API. */
	public AppFixture start(int count, int onlineCount) throws Exception {
		WallpaperInfoModel.instance = null;
		FunitLib.instance = null;
		EventBus.listeners.clear();
		CacheManager.INSTANCE.clear();
		FunitLib.getInstance().init(RuntimeEnvironment.getApplication(), null);
		// the first start's guide video: a 1 s clip to Robolectric's media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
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

	/** The active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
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
