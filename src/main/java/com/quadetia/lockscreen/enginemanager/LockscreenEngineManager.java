/*
 * Extends the engine manager for a lock screen. It listens for an in-app unlock broadcast, applies
 * a staged wallpaper and can write a fallback theme to disk. initContext registers the receiver
 * that destroy later unregisters before handing off to the base class. The unlock broadcast calls
 * unlock and may then start activities from a url or a serialized intent extra. Both theme writers
 * produce a manifest.xml plus a JPEG cut from the centre of the system wallpaper, and
 * makeDefaultTheme defers to the minimal writer when a config flag is set.
 */
package com.quadetia.lockscreen.enginemanager;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import com.zk.common.config.AppConfig;
import com.zk.lk_common.LogEx;
import com.quadetia.engine.enginemanager.EngineManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class LockscreenEngineManager extends EngineManager {
	/**
	 * The receiver registered in initContext acts only on broadcasts carrying this action.
	 */
	public static final String UNLOCK_ACTION = "LockscreenEngineManager_unlock";
	public BroadcastReceiver unlockReceiver;

	public LockscreenEngineManager() {

	}

	@Override
	public void initContext(Context context) {
		super.initContext(context);
		IntentFilter filter = new IntentFilter(UNLOCK_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 解锁广播：解锁后可选地打开 url 或 intent
		unlockReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Connectivity changes also arrive here through the filter, but only the unlock
				// action is handled.
				if (intent.getAction().equals(UNLOCK_ACTION)) {
					// Unlock runs before any launch, and the url and intent extras are each tried
					// in turn, so one broadcast can start two activities.
					unlock();
					String url = intent.getStringExtra("url");
					if (url != null && url.length() > 0) {
						try {
							Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							// NEW_TASK is needed because the stored context may not be an
							// Activity; a bad url or missing handler is swallowed so the intent
							// extra is still tried.
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LockscreenEngineManager.this.context.startActivity(it);
						} catch (Throwable ex) {}
					}

					String str = intent.getStringExtra("intent");
					if (str != null && str.length() > 0) {
						try {
							// The extra holds an intent serialized as a URI string; parse or start
							// failures are ignored.
							Intent it = Intent.parseUri(str, 0);
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LockscreenEngineManager.this.context.startActivity(it);
						} catch (Throwable ex) {}
					}
				}
			}
		};
		// Registration failures are swallowed, leaving the manager running without unlock
		// handling.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From Android 13 the receiver is registered as not exported, so broadcasts from
				// other apps do not reach it.
				this.context.registerReceiver(unlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				// Before Android 13 only senders holding this app's signature permission reach it.
				this.context.registerReceiver(unlockReceiver, filter,
						this.context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void doExtraCommand(String cmd) {
		LogEx.getInstance().d("doExtraCommand:" + cmd);
		// Without a callback the command is only logged and then dropped.
		if(actionCallBack != null) {
			actionCallBack.doExtraCommand(cmd);
		}
	}

	@Override
	public void unlock() {
		super.unlock();
		LogEx.getInstance().d("EngineManager", "unlock() end");
	}

	@Override
	public void parseManifestEnd() {
		super.parseManifestEnd();

	}

	@Override
	public void destroy() {
		try {
			// Unregistering a receiver that was never registered throws, which this catch absorbs;
			// it runs before super.destroy so the receiver is removed first.
			this.context.unregisterReceiver(unlockReceiver);
		} catch (Exception e) {
		}
		super.destroy();
		LogEx.getInstance().d("EngineManager", "destroy() end");
	}

	@Override
	public void onPause() {
		LogEx.getInstance().d("EngineManager", "onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		LogEx.getInstance().d("EngineManager", "onResume()");
		super.onResume();
	}

	/**
	 * After loadPendingWallpaper, if a scene config is loaded, the new_wallpaper file exists and a
	 * pending bitmap is present, the holder is reset with bitmapData and the file deleted, so
	 * later calls skip it.
	 */
	public void applyPendingWallpaper() {
		loadPendingWallpaper();
		if (sceneConfig != null) {
			String path = themeDir + "new_wallpaper";
			File wallpaperFile = new File(path);
			if (wallpaperFile.exists() && pendingBitmap != null) {
				bitmapHolder.resetBitmapData(bitmapData);
				wallpaperFile.delete();
			}
		}
	}

	/**
	 * 制造一个空主题
	 */
	public final void writeMinimalTheme(String destPath) {
		// Any exception stops the work silently, so files written before the failure stay as they
		// are.
		try {
			new File(destPath).mkdirs();

			// File names are appended directly, so destPath must end with a path separator.
			File manifest = new File(destPath + "manifest.xml");
			manifest.createNewFile();
			FileOutputStream fos = new FileOutputStream(manifest);
			OutputStreamWriter out = new OutputStreamWriter(fos, "utf-8");

			fos.write(new byte[] {});
			// 写标准xml头
			out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			// 写锁屏根元素及屏幕大小
			out.write("<Lockscreen screenWidth=\"720\">");
			out.write("<Wallpaper/>");
			out.write("</Lockscreen>");
			out.flush();
			out.close();

			// 产生一张默认壁纸
			File imgFile = new File(destPath + "default_lock_wallpaper.jpg");
			// An existing wallpaper image is kept, while the manifest above is rewritten on every
			// call.
			if (!imgFile.exists()) {
				WallpaperManager manager = WallpaperManager.getInstance(context);
				// The cast throws if the system wallpaper is not a BitmapDrawable; the outer catch
				// absorbs it and no image is written.
				BitmapDrawable drawable = (BitmapDrawable) manager.getDrawable();
				// For a 1080 by 1920 wallpaper the crop starts at x 270 and takes 540 by 1920, the
				// middle half at full height.
				Bitmap bitmap = drawable.getBitmap();
				// 取bitmap中间的一半
				Bitmap lockBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 4, 0, bitmap.getWidth() / 2, bitmap.getHeight());
				imgFile.createNewFile();
				fos = new FileOutputStream(imgFile);
				lockBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				// Only the cropped copy is recycled once it has been saved.
				lockBitmap.recycle();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 制造默认主题
	 */
	@Override
	public void makeDefaultTheme(String destPath) {
		try {
			// When the flag is set the minimal theme is written instead and nothing below runs.
			if (AppConfig.mMakeDefaultOnlyWallpaper) {
				writeMinimalTheme(destPath);
				return;
			}
			new File(destPath).mkdirs();

			File manifest = new File(destPath + "manifest.xml");
			manifest.createNewFile();
			FileOutputStream fos = new FileOutputStream(manifest);
			OutputStreamWriter out = new OutputStreamWriter(fos, "utf-8");

			fos.write(new byte[] {});
			// 写标准xml头
			out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			// 写锁屏根元素及屏幕大小
			out.write("<Lockscreen screenWidth=\"720\">");
			// Elements add #unlocker.move_y to their y, so their position follows the Unlocker
			// named below.
			out.write("<Wallpaper y=\"#unlocker.move_y\"/>");
			out.write("<DateTime x=\"#screen_width/2\" y=\"180+#unlocker.move_y\" size=\"100\" format=\"kk:mm\" color=\"#FFFFFFFF\" align=\"center\"/>");
			out.write("<DateTime x=\"#screen_width/2\" y=\"300+#unlocker.move_y\" size=\"36\" format=\"yyyy.MM.dd EEEE\" color=\"#FFFFFFFF\" align=\"center\"/>");
			out.write("<Text x=\"#screen_width/2\" y=\"1140+#unlocker.move_y\" size=\"36\" textExp=\"Slide up to unlock\" color=\"#FFFFFFFF\" align=\"center\"/>");
			out.write("<Unlocker name=\"unlocker\" bounceInitSpeed=\"1500\" bounceAcceleration=\"3000\">");
			out.write("<StartPoint x=\"0\" y=\"0\" w=\"#screen_width\" h=\"#screen_height\"/>");
			// The end point sits 240 units beyond a full screen height upward, and the path runs
			// from 0 to -#screen_height, matching the slide-up hint text.
			out.write("<EndPoint x=\"0\" y=\"-240-#screen_height\" w=\"#screen_width\" h=\"#screen_height\">");
			out.write("<Path x=\"0\" y=\"0\">");
			out.write("<Position x=\"0\" y=\"0\"/>");
			out.write("<Position x=\"0\" y=\"-#screen_height\"/>");
			out.write("</Path>");
			out.write("</EndPoint>");
			out.write("</Unlocker> ");
			out.write("</Lockscreen>");
			out.flush();
			out.close();

			// 产生一张默认壁纸
			File imgFile = new File(destPath + "default_lock_wallpaper.jpg");
			// Same centre-half crop as writeMinimalTheme; an existing image is reused rather than
			// regenerated.
			if (!imgFile.exists()) {
				WallpaperManager manager = WallpaperManager.getInstance(context);
				BitmapDrawable drawable = (BitmapDrawable) manager.getDrawable();
				Bitmap bitmap = drawable.getBitmap();
				// 取bitmap中间的一半
				Bitmap lockBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 4, 0, bitmap.getWidth() / 2, bitmap.getHeight());
				imgFile.createNewFile();
				fos = new FileOutputStream(imgFile);
				lockBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				lockBitmap.recycle();
			}
		} catch (Exception e) {
		}
	}

}
