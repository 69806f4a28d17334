/*
 * Implements SharedPreferences with every value kept as a string in a concurrent map and persisted
 * to the text file mDir/mName as key<:>value<gg> entries. The constructor posts LOAD to a static
 * background HandlerThread that reads the file into the map and then marks it loaded. Editor
 * commits post COMMIT to that thread, which serializes the map through toString and rewrites the
 * file. Until loading finishes, getString falls back to scanning the file. Instances are cached
 * per directory and name. Typed getters and putters convert through strings; the string-set and
 * listener methods throw.
 */
package com.zk.lk_common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zk.common.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public  class MySharedPreferences  implements SharedPreferences {
	public static final String TAG = "MySharedPreferences";

	public final ConcurrentHashMap<String, String> mValuesMap;
	public String mName;
	public String mDir;
	public MyEditor mMyEditor;
	/**
	 * Volatile because setLoaded writes it under the map's lock while getString reads it under
	 * this object's lock.
	 */
	public volatile boolean mHasLoaded;
	public WorkHandler mWorkHandler;
	/**
	 * Shared by every instance, so loads and commits for all files run one at a time, in the order
	 * they were posted.
	 */
	public static HandlerThread mHandlerThread;
	/**
	 * Keyed by packageDir and name concatenated directly, e.g. "/a/b" + "c" gives "/a/bc".
	 */
	public static HashMap<String, MySharedPreferences> mSharedPreferencesMap = new HashMap<String, MySharedPreferences>();

	public static final int LOAD = 1;
	public static final int COMMIT = 2;

	public MySharedPreferences(String packageDir, String path) {
		mName = path;
		mDir = packageDir;
		mMyEditor = new MyEditor();
		mValuesMap = new ConcurrentHashMap<String, String>();
		
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("my_value_sp");
			mHandlerThread.start();
		}
		// The load is posted last, once the map and handler exist.
		mWorkHandler = new WorkHandler(mHandlerThread.getLooper());
		load();
	}
	
	@Override
	public synchronized boolean contains(String key) {
		return mValuesMap.containsKey(key);
	}

	@Override
	public synchronized Editor edit() {
		return mMyEditor;
	}

	@Override
	public Map<String, ?> getAll() {
		return mValuesMap;
	}

	@Override
	public synchronized boolean getBoolean(String key, boolean defValue) {
		// The default is turned into text and parsed back: getBoolean(k, true) with no stored
		// value yields "true" and then true. Any other stored text parses as false.
		String text = getString(key, defValue + "");
		return Boolean.parseBoolean(text);
	}

	public Set<Entry<String, String>> getEntrySet() {
		synchronized (mValuesMap) {
			// Waits at most 10000 ms for setLoaded's notifyAll, releasing the map's lock while
			// waiting. On timeout it returns the entries as they are.
			if (!mHasLoaded) {
				try {
					mValuesMap.wait(10*1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mValuesMap.entrySet();
	}

	@Override
	public synchronized float getFloat(String key, float defValue) {
		String text = getString(key, defValue + "");
		return Float.parseFloat(text);
	}

	@Override
	public synchronized int getInt(String key, int defValue) {
		String text = getString(key, defValue + "");
		// Stored text that is not an integer makes parseInt throw NumberFormatException; for
		// example, "1.5" written by putFloat does.
		return Integer.parseInt(text);
	}

	@Override
	public synchronized long getLong(String key, long defValue) {
		String text = getString(key, defValue + "");
		return Long.parseLong(text);
	}

	@Override
	public synchronized String getString(String key, String defValue) {
		String v = mValuesMap.get(key);
		if (v == null) {
			// once loaded, the map holds every key the file has or the editor left
			v = mHasLoaded ? null : getValueFromFile(key);
			if (v != null) {
				return v;
			}
			// The default is also used when the file does not contain the key.
			v = defValue;
		}
		return v;
	}
	
	@Override
	public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
		throw new RuntimeException("unsuppored");
	}

	public boolean hasLoaded() {
		return mHasLoaded;
	}
	
	@Override
	public synchronized void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		throw new RuntimeException("unsuppored");
	}
	
	@Override
	public String toString() {
		// Entries come out in map iteration order. Example: {a=1, b=2} gives "a<:>1<gg>b<:>2<gg>".
		// An empty map gives "", which commitInThread treats as "delete the file".
		StringBuffer sb = new StringBuffer();
		sb.append("");

		if (mValuesMap != null && !mValuesMap.isEmpty()) {
			Set<Entry<String, String>> entries = mValuesMap.entrySet();
			Entry<String, String> entry = null;
			Iterator<Entry<String, String>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue() + "";

				sb.append(key + "<:>");
				sb.append(value + "<gg>");
			}
		}

		return sb.toString();
	}
	
	@Override
	public synchronized void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		throw new RuntimeException("unsuppored");
	}

	/**
	 * In release mode this returns the platform preferences; otherwise it returns the file-backed
	 * instance stored under the directory from Util.getSaveDir.
	 */
	public static synchronized SharedPreferences getSharedPreferences(boolean inRelease, Context ctx, String name) {
		if (inRelease) {
			return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		} else {
			String saveDir = Util.getSaveDir(ctx, ".adtemp", AppConfig.mPrefix, ctx.getPackageName());
			return getSharedPreferences(saveDir, name);
		}
	}

	/**
	 * One instance per directory and name, so every caller shares the same map and editor.
	 */
	public static synchronized MySharedPreferences getSharedPreferences(String packageDir, String name) {
		MySharedPreferences sp = mSharedPreferencesMap.get(packageDir + name);
		if (sp == null) {
			sp = new MySharedPreferences(packageDir, name);
			mSharedPreferencesMap.put(packageDir + name, sp);
		}
		return sp;
	}

	/**
	 * Returns null when the directory is missing or the path is a directory, and creates an empty
	 * file when none exists.
	 */
	private File getFile() {
		
        File packageDir = new File(mDir);
        if (!(packageDir.exists() && packageDir.isDirectory())) {
        	return null;
        }
		File file = new File(mDir + "/" + mName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Throwable e) {
				Log.e(TAG, "load createNewFile e == " + e);
			}
		}
		if (file.isDirectory()) {
			return null;
		}
        if (!file.exists()) {
        	return null;
        }
        return file;
	}

	/**
	 * Repeats getFile's checks, reads the whole file as UTF-8 and scans every entry, so a later
	 * duplicate key wins. split drops trailing empty strings, so "k<:>" becomes ["k"] and is
	 * skipped; for "k<:>a<:>b" the value is "a".
	 */
	private String getValueFromFile(String key) {
		if (TextUtils.isEmpty(key)) {
			LogEx.getInstance().d(TAG, "getValueFromFile key is null.");
			return null;
		}
		String value = null;
		File packageDir = new File(mDir);
		if (!(packageDir.exists() && packageDir.isDirectory())) {
			return null;
		}
		File file = new File(mDir + "/" + mName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Throwable e) {
				Log.e(TAG, "load createNewFile e == " + e);
			}
		}
		if (file.isDirectory()) {
			return null;
		}
        if (!file.exists()) {
        	return null;
        }
        byte[] buf = new byte[4096];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
        
        FileInputStream in = null;
        
        String str = null;
        try {
        	in = new FileInputStream(file);
        	int len = 0;
        	while ((len = in.read(buf)) != -1) {
        		bos.write(buf, 0, len);
        	}
        	str = new String(bos.toByteArray(), "utf-8");
        } catch (Throwable e) {
        	Log.e(TAG, "load e == " + e);
        } finally {
        	try {
        		in.close();
        	} catch (Throwable e) {
        	}
        }
        
        if (str == null) {
        	return null;
        }
        String[] values = str.split("<gg>");
        for (String entry : values) {
        	String[] pair = entry.split("<:>");
        	int len = pair.length;
        	if (len < 2) {
        		continue;
        	}
        	if (key.equals(pair[0])) {
        		value = pair[1];
        	}
        }
        return value;
	}
	
	private void load() {
		synchronized (this) {
			if (mWorkHandler != null) {
				// Removing before sending keeps at most one LOAD pending.
				mWorkHandler.removeMessages(LOAD);
				mWorkHandler.sendEmptyMessage(LOAD);
			}
		}
	}
	
	private void loadInWorkThread() {
		File file = getFile();
		if (file == null) {
			// With no usable file the store counts as loaded with whatever the map holds.
			setLoaded();
			return;
		}
        byte[] buf = new byte[4096];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
        
        FileInputStream in = null;
        
        String str = null;
        try {
        	in = new FileInputStream(file);
        	int len = 0;
        	while ((len = in.read(buf)) != -1) {
        		bos.write(buf, 0, len);
        	}
        	str = new String(bos.toByteArray(), "utf-8");
        } catch (Throwable e) {
        	Log.e(TAG, "load e == " + e);
        } finally {
        	try {
        		in.close();
        	} catch (Throwable e) {
        	}
        }
        
        if (str == null) {
        	setLoaded();
        	return;
        }
        String[] values = str.split("<gg>");
        for (String entry : values) {
        	String[] pair = entry.split("<:>");
        	int len = pair.length;
        	if (len < 2) {
        		continue;
        	}
        	// File values overwrite any entries already put under the same keys before loading
        	// finished.
        	mValuesMap.put(pair[0], pair[1]);
        }
        
		setLoaded();
	}

	// Wakes getEntrySet's waiters on every way out of loadInWorkThread.
	private void setLoaded() {
		synchronized (mValuesMap) {
			mHasLoaded = true;
			mValuesMap.notifyAll();
		}
	}
	
	public class WorkHandler extends Handler {
		
		public WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD:
				loadInWorkThread();
				break;
				
			case COMMIT :
				commitInThread();
				break;
			}
		}
	}
	private boolean commitInThread() {
		// Writes nothing and returns false until loading is done. The result is ignored by
		// handleMessage.
		String data = this.toString();
		if (!mHasLoaded) {
			return false;
		}
		File file = new File(mDir + "/" + mName);
		// An empty map deletes the file instead of writing an empty one.
		if (TextUtils.isEmpty(data)) {
			file.delete();
			return true;
		}
		
        FileOutputStream out = null;
        try {
        	FileUtil.createNewFile(file);
            // FileOutputStream truncates the file, so each commit replaces the whole contents with
            // the current map.
            out = new FileOutputStream(file);
            out.write(data.getBytes("utf-8"));
            return true;
        } catch (Exception er) {

        } finally {
            try {
				out.close();
			} catch (Exception e) {
			}
        }
        return false;
	}

	public class MyEditor  implements Editor {

		@Override
		public void apply() {
			// apply and commit behave the same: both only post a write.
			commit();
		}

		@Override
		public Editor clear() {
			synchronized (MySharedPreferences.this) {
				// Edits go straight into the shared map, so getters see them at once, before any
				// commit.
				mValuesMap.clear();
				return mMyEditor;
			}
		}

		@Override
		public boolean commit() {
			synchronized (MySharedPreferences.this) {
				if (mWorkHandler != null) {
					// Removing pending COMMITs first means several commits made before the worker
					// runs produce a single write of the latest map.
					mWorkHandler.removeMessages(COMMIT);
					mWorkHandler.sendEmptyMessage(COMMIT);
				}
			}
			// Returns true as soon as the write is posted, before it happens and whether or not it
			// succeeds.
			return true;
		}

		@Override
		public Editor putBoolean(String key, boolean value) {
			synchronized (MySharedPreferences.this) {
				String text = value + "";
				return putString(key, text);
			}
		}
		@Override
		public Editor putFloat(String key, float value) {
			synchronized (MySharedPreferences.this) {
				String text = value + "";
				return putString(key, text);
			}
		}
		@Override
		public Editor putInt(String key, int value) {
			synchronized (MySharedPreferences.this) {
				String text = value + "";
				return putString(key, text);
			}
		}
		@Override
		public Editor putLong(String key, long value) {
			synchronized (MySharedPreferences.this) {
				String text = value + "";
				return putString(key, text);
			}
		}

		@Override
		public Editor putString(String key, String value) {
			synchronized (MySharedPreferences.this) {
				// A null value removes the key, matching remove.
				if (value == null) {
					mValuesMap.remove(key);
				} else {
					mValuesMap.put(key, value);
				}
				return mMyEditor;
			}
		}
		
		@Override
		public Editor putStringSet(String key, Set<String> values) {
			synchronized (MySharedPreferences.this) {
				throw new RuntimeException("unsuppored");
			}
		}

		@Override
		public Editor remove(String key) {
			synchronized (MySharedPreferences.this) {
				mValuesMap.remove(key);
				return mMyEditor;
			}
		}
	}
}
