/*
 * Keeps the SDK's version name, version code, channel names and branch number as mutable statics.
 */
package com.zk.common.config;

public class Version {
	public static final String APP_TAG = "magazine_sdk";

	/** 多周图版本号 **/
	public static int MAGAZINE_VER_CODE = 31;
	/** 锁屏版本号  **/
	public static int LOCKSCREEN_VER_CODE = 31;
	/** 发布分支号 **/
	public static int CODE_BRANCH;

	/** 锁屏渠道号  **/
	public static String LOCKSCREEN_CHANNEL = "FLK_HTEST";
	/** 多周图渠道号  **/
	public static String MAGAZINE_CHANNEL = "MG_GP";

	public static String VERSION = "Default.19.1.20200628.beta";
	public static int VERSION_CODE = 19;
	/**
	 * LOCKSCREEN_VER and MAGAZINE_VER are built once when the class is initialized, so changing
	 * CODE_BRANCH or the codes later does not update them. CODE_BRANCH is still 0 at that point,
	 * so LOCKSCREEN_VER is AppConfig.getChannel() followed by ".31.0." and the fixed suffix.
	 */
	public static String LOCKSCREEN_VER = AppConfig.getChannel() + "." + LOCKSCREEN_VER_CODE + "." + CODE_BRANCH + 
			"." + "20201019" + ".Release";
	public static String MAGAZINE_VER = MAGAZINE_CHANNEL + "." + LOCKSCREEN_VER_CODE + "." + CODE_BRANCH + 
			"." + "20201019" + ".Release";
	
	/**
	 * Only VERSION and VERSION_CODE change, and the composed version strings stay as they are.
	 */
	public static void setVersion(String version, int versionCode) {
		VERSION = version;
		VERSION_CODE = versionCode;
	}

}
