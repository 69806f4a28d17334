package com.quadetia.engine.bitmap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.quadetia.engine.enginemanager.EngineManager;
import com.zk.engine.lk_interfaces.IEngineBitmap;
import com.zk.ui.sdcard.helper.BitmapDecodeHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * Decodes and caches a theme's images (IControl.getBitmap, id = the file's path), scaled down to
 * about the screen size. While the theme is hidden the bitmaps can be freed (postReleaseMem,
 * releaseAllMem); loadMem decodes them again from their files.
 */
public class BitmapManager {
	// delay of postReleaseMem, so a quick hide / show keeps the bitmaps
	public static final long RELEASE_DELAY = 1000;

	public int width;
	public int height;
	public EngineManager engineManager;
	public final HashMap<String, BitmapHolder> holders = new HashMap<>();
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Runnable releaseTask = new Runnable() {
		@Override
		public void run() {
			releaseAllMem();
		}
	};

	public BitmapManager() {
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setEngineManager(EngineManager engineManager) {
		this.engineManager = engineManager;
	}

	/** The holder of path, made (empty) when it isn't cached yet. */
	public synchronized BitmapHolder getHolder(String path) {
		BitmapHolder holder = holders.get(path);
		if (holder == null) {
			holder = new BitmapHolder(path);
			holders.put(path, holder);
		}
		return holder;
	}

	/**
	 * The cached image of path, decoded now if needed. A file that can't be decoded (yet) gives
	 * an empty holder, filled later by loadMem or resetBitmapData (a lock wallpaper set then).
	 */
	public IEngineBitmap getBitmap(String path) {
		BitmapHolder holder = getHolder(path);
		if (holder.bitmap == null) {
			holder.bitmap = decode(path);
		}
		return holder;
	}

	/** Decodes path, halving its size while it stays at least the screen size; null when it can't. */
	public Bitmap decode(String path) {
		try {
			return BitmapDecodeHelper.decodeFile(path, Bitmap.Config.ARGB_8888, width, height);
		} catch (IOException e) {
			return null;
		}
	}

	/** Decodes again every image freed before, and cancels a pending release. */
	public synchronized void loadMem() {
		handler.removeCallbacks(releaseTask);
		for (BitmapHolder holder : holders.values()) {
			if (holder.bitmap == null || holder.bitmap.isRecycled()) {
				holder.bitmap = decode(holder.path);
			}
		}
	}

	/** Frees the images a moment later, unless loadMem comes first. */
	public void postReleaseMem() {
		handler.removeCallbacks(releaseTask);
		handler.postDelayed(releaseTask, RELEASE_DELAY);
	}

	/** Frees every image now; the holders stay for loadMem. */
	public synchronized void releaseAllMem() {
		handler.removeCallbacks(releaseTask);
		for (BitmapHolder holder : holders.values()) {
			holder.recycle();
		}
	}

	/** One cached image; the views ask it for the bitmap at each draw. */
	public class BitmapHolder implements IEngineBitmap {
		public final String path;
		public Bitmap bitmap;

		public BitmapHolder(String path) {
			this.path = path;
		}

		/** Shows data instead of the current bitmap (a new lock wallpaper). */
		public void resetBitmapData(Bitmap data) {
			Bitmap old = bitmap;
			bitmap = data;
			if (old != null && old != data) {
				old.recycle();
			}
			if (engineManager != null && engineManager.engine != null) {
				engineManager.engine.refresh();
			}
		}

		@Override
		public int getWidth() {
			return bitmap == null ? 0 : bitmap.getWidth();
		}

		@Override
		public int getHeight() {
			return bitmap == null ? 0 : bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap() {
			return bitmap;
		}

		@Override
		public void recycle() {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
}
