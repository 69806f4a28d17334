package com.zk.lk_common;

import android.util.Log;

/**
 * Logs a message together with the throwable that caused it.
 */
public class CommonLog {
	public static void printLog(String tag, Throwable t, String msg) {
		Log.e(tag, String.valueOf(msg), t);
	}
}
