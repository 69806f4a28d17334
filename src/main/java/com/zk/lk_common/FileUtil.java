package com.zk.lk_common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: creating files, unzipping, digests.
 */
public class FileUtil {

	public static void createNewFile(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		file.createNewFile();
	}

	/** Unzips the stream into destDir (closing the stream); false on any error or when it holds no entry. */
	public static boolean unzipFile(InputStream in, File destDir) {
		try (ZipInputStream zip = new ZipInputStream(in)) {
			ZipEntry entry;
			boolean any = false;
			while ((entry = zip.getNextEntry()) != null) {
				any = true;
				File out = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				createNewFile(out);
				try (OutputStream os = new FileOutputStream(out)) {
					copy(zip, os);
				}
			}
			return any;
		} catch (Exception e) {
			CommonLog.printLog("FileUtil", e, "unzipFile failed");
			return false;
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}

	/** Lower-case hex MD5 of the file's bytes, or null when it can't be read. */
	public static String getFileMD5Digest(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			return Util.toHex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}
}
