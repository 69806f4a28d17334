package com.zk.lk_common;

import android.util.Log;

import com.zk.common.config.AppConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logging of server API traffic, and the SDK test mode (a setting, off by default).
 */
public class APILog {
	private static final AtomicInteger sOrder = new AtomicInteger();

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static boolean isSdkTestMode() {
		return AppConfig.mSdkTestMode;
	}

	/** Returns 0..n-1, one step further on each call. */
	public static int getOrderInt(int n) {
		return n <= 0 ? 0 : Math.floorMod(sOrder.getAndIncrement(), n);
	}

	/** The lines of a text file; empty when it can't be read. */
	public static ArrayList<String> readFile(String path) {
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (Exception e) {
			Log.w("APILog", "readFile " + path + ": " + e);
		}
		return lines;
	}
}
