/*
 * Sends debug, info, warning and error messages to android.util.Log through one shared instance.
 * The one-argument d uses the tag "funit".
 */
package com.zk.lk_common;

import android.util.Log;

/**
 * The app's logger: a thin wrapper over android.util.Log with a default tag.
 */
public class LogEx {
	private static final String DEFAULT_TAG = "funit";
	private static final LogEx sInstance = new LogEx();

	public static LogEx getInstance() {
		return sInstance;
	}

	public void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	public void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it is handed to Log.
		Log.d(tag, String.valueOf(msg));
	}

	public void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
