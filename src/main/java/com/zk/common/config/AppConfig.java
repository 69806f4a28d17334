package com.zk.common.config;

/**
 * The app's settings. Server address and cipher key are not written in code: they are read from
 * system properties ({@value #KEY_SERVER}, {@value #KEY_CRYPTO}) and may be set at run time.
 */
public class AppConfig {
	public static final String KEY_SERVER = "funit.server";
	public static final String KEY_CRYPTO = "funit.cryptoKey";

	/** Prefix of the app's hidden save folder and file names. */
	public static String mPrefix = "flk_";
	/** When no theme is installed, write a default theme holding only the wallpaper. */
	public static boolean mMakeDefaultOnlyWallpaper = false;
	/** SDK test mode: canned ad responses instead of the ad server. */
	public static boolean mSdkTestMode = false;

	private static String sServer = System.getProperty(KEY_SERVER, "http://127.0.0.1:8090");
	private static String sCryptoKey = System.getProperty(KEY_CRYPTO);

	public static String getChannel() {
		return Version.LOCKSCREEN_CHANNEL;
	}

	/** Base address of the app's servers (ad, log collector, wallpaper API), no trailing slash. */
	public static String getServer() {
		return sServer;
	}

	public static void setServer(String server) {
		sServer = server;
	}

	public static String getCryptoKey() {
		return sCryptoKey;
	}

	public static void setCryptoKey(String key) {
		sCryptoKey = key;
	}
}
