/*
 * Static helpers that read device state: screen on, active network, the first IPv4 address and its
 * interface's MAC address. They also compute MD5 hex digests, convert dp to pixels and build save
 * paths. Most failures are caught and give false, "" or null, so callers get a value back rather
 * than an exception.
 */
package com.zk.lk_common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.TypedValue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

/**
 * Device, network and digest helpers shared by the ad SDK and the log reporters.
 */
public class Util {

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing PowerManager counts as screen off.
		return pm != null && pm.isInteractive();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// The network must be both connected and of Wi-Fi type; for example, a connected mobile
		// network returns false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager this returns null, which both callers above treat as not
		// connected.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** Lower-case hex MD5 of the string's UTF-8 bytes. */
	public static String getMD5Digest(String text) {
		try {
			// Any failure in hashing or encoding yields "" instead of an exception.
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xff removes the sign extension, so byte -1 prints as "ff" rather than
			// a negative value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String getUserAgent() {
		String ua = System.getProperty("http.agent");
		// When the system property is unset, "" is returned rather than null.
		return ua == null ? "" : ua;
	}

	public static String getWebViewUserAgent() {
		return getUserAgent();
	}

	/** The first non-loopback IPv4 address of the device, or "" when there is none. */
	public static String getLocalIpAddress(Context context) {
		try {
			// The null check covers getNetworkInterfaces returning null when the device has no
			// interfaces.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					// Loopback and IPv6 addresses are skipped, and the first address that passes
					// ends the whole search.
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogEx.getInstance().w("Util", "getLocalIpAddress " + e);
		}
		return "";
	}

	/** The MAC address of the interface holding the given IP address, as aa:bb:..., or "". */
	public static String getMacAddress(String ip) {
		try {
			// getByInetAddress gives null when no interface holds the address; that case falls
			// through to "".
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// A colon goes before every byte except the first, giving six bytes as
					// aa:bb:cc:dd:ee:ff.
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			LogEx.getInstance().w("Util", "getMacAddress " + e);
		}
		return "";
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 1.3 dp at density 2 gives
		// 2.6, then 3.1, then 3.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/** {@code <external files>/<sub>/<prefix><pkg>/} */
	public static String getSaveDir(Context context, String sub, String prefix, String pkg) {
		// The prefix and package are joined with no separator: sub ".adtemp", prefix "p", package
		// "com.a" gives <external files>/.adtemp/pcom.a/.
		return context.getExternalFilesDir("").getAbsolutePath() + "/" + sub + "/" + prefix + pkg + "/";
	}
}
