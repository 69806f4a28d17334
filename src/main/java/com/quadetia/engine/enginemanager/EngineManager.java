package com.quadetia.engine.enginemanager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quadetia.engine.bitmap.BitmapManager;
import com.quadetia.lockscreen.load.BaseMsgHandler;
import com.zk.engine.lk_interfaces.IControl;
import com.zk.engine.lk_interfaces.IEngineBitmap;
import com.zk.engine.lk_interfaces.impl.LkEngineImpl;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_view.ImageElementView;

import java.io.File;
import java.util.Map;

/**
 * The lock-screen plug-in's side of one theme engine: builds the theme's view (createView), drives
 * its life cycle (stop / resume / release) and is the engine's IControl, handing unlocks, started
 * activities and parse errors on to the message handler (msgHandler). Music buttons send media
 * keys to the phone's player; sounds, sensors and touch forwarding are not served by this host.
 */
public class EngineManager implements IControl {
	public Context context;
	public Resources resources;
	// theme dir as given to createView (ends with "/"); dirPath and themeDir are the same
	public String dirPath;
	public String themeDir;
	// the lock wallpaper file of the theme (a <Wallpaper> without src shows it)
	public String wallpaperPath;
	public String ownerInfo;
	public boolean haveLockSound;
	public IControl actionCallBack;
	// settings of the loaded theme; null while none is loaded
	public Map<String, String> sceneConfig;
	// the new lock wallpaper, decoded by loadPendingWallpaper
	public Bitmap pendingBitmap;
	public Bitmap bitmapData;
	// cache entry the theme draws its lock wallpaper from
	public BitmapManager.BitmapHolder bitmapHolder;
	public BitmapManager bitmapManager;
	public BaseMsgHandler msgHandler;
	public VibrateUtil vibrateUtil = new VibrateUtil();
	public LkEngineImpl engine;
	public EngineHolder engineHolder = new EngineHolder();

	public static class EngineHolder {
		public EngineContext engineContext;
	}

	/** Vibrates for the theme unless the host turned vibration off. */
	public static class VibrateUtil {
		public Context context;
		public boolean vibrateEnable = true;

		public void setVibrateEnable(boolean enable) {
			vibrateEnable = enable;
		}

		public void vibrate(long milliseconds) {
			if (!vibrateEnable || context == null) {
				return;
			}
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(milliseconds);
			}
		}
	}

	public void setContext(Context context) {
		initContext(context);
	}

	public void initContext(Context context) {
		this.context = context;
		vibrateUtil.context = context;
	}

	/**
	 * Loads the theme in dir (the engine writes the default theme through makeDefaultTheme when
	 * dir holds none) and returns its root view; null when it fails, the error code having gone
	 * to msgHandler.parseViewFail. A second call parses again into the same root view.
	 */
	public View createView(String dir, int index, int mode) {
		dirPath = themeDir = dir;
		wallpaperPath = dir + ImageElementView.DEFAULT_WALLPAPER;
		if (engine == null) {
			engine = new LkEngineImpl(context, mode);
			engine.core.control = this;
			engine.core.unlockListener = this;
			engine.core.errorListener = msgHandler;
			engineHolder.engineContext = engine.core;
		}
		View view = engine.parser.parse(dir, null);
		if (view == null) {
			resources = null;
			sceneConfig = null;
			return null;
		}
		resources = context.getResources();
		sceneConfig = engine.core.settings;
		bitmapHolder = bitmapManager.getHolder(wallpaperPath);
		return view;
	}

	/** Decodes the new lock wallpaper when one is waiting (marker "new_wallpaper"). */
	public void loadPendingWallpaper() {
		if (themeDir != null && new File(themeDir + "new_wallpaper").exists()) {
			pendingBitmap = bitmapData = bitmapManager.decode(wallpaperPath);
		}
	}

	public void stop() {
		onPause();
	}

	public void resume() {
		onResume();
	}

	public void release() {
		destroy();
	}

	public void onPause() {
		if (engine != null) {
			engine.parser.pause();
		}
	}

	public void onResume() {
		if (engine != null) {
			engine.parser.resume();
		}
	}

	public void destroy() {
		if (engine != null) {
			engine.release();
		}
		if (bitmapManager != null) {
			bitmapManager.releaseAllMem();
		}
		resources = null;
		sceneConfig = null;
	}

	@Override
	public void startActivity(Intent intent) {
		msgHandler.startActivity(intent);
	}

	@Override
	public void unlockWithStartActivity(Intent intent) {
		msgHandler.unLockWithStartActivity(intent);
	}

	@Override
	public void unlock() {
		msgHandler.unLock();
	}

	@Override
	public void vibrate(long milliseconds) {
		vibrateUtil.vibrate(milliseconds);
	}

	@Override
	public String getUserDefineText() {
		return ownerInfo;
	}

	@Override
	public IEngineBitmap getBitmap(String id, float alpha) {
		return bitmapManager == null ? null : bitmapManager.getBitmap(id);
	}

	@Override
	public IEngineBitmap getBitmap(int id, int color, Bitmap.Config config) {
		return null;
	}

	@Override
	public void doExtraCommand(String eventType) {
	}

	@Override
	public void makeDefaultTheme(String path) {
	}

	@Override
	public void parseManifestStart() {
	}

	@Override
	public void parseManifestEnd() {
	}

	@Override
	public void musicPlay() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
	}

	@Override
	public void musicPause() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

	@Override
	public void musicPrev() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	@Override
	public void musicNext() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	/** Sends the media key, down then up, to the phone's player. */
	public void sendMediaKey(int keyCode) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Override
	public boolean isMusicSupport() {
		return true;
	}

	@Override
	public void registSensorBinder(String hardType, String[] registExpArr) {
	}

	@Override
	public void registContentProvider(String uri, String[] names, String selection,
			String[] selectionArgs, String registExpArr, String checkVar,
			String[] execuCoditionArrName, String[] skipExpression) {
	}

	@Override
	public void loadSound(String soundPath) {
	}

	@Override
	public void playSound(String key, float volume, boolean isMuted, boolean loop) {
	}

	@Override
	public void onFiling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	}

	@Override
	public void setWallpaperInfo(String root, float screenRotateAngle) {
	}

	@Override
	public void onLongClick() {
	}

	@Override
	public void downEvent(MotionEvent event, int source, int offset) {
	}

	@Override
	public void moveEvent(MotionEvent event, int source, int offset) {
	}

	@Override
	public void upEvent(MotionEvent event, int source, int offset) {
	}
}
