package com.quadetia.appmain.util;

import android.content.Context;

import com.zk.lk_common.FileUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Installs a lock-screen theme package (a zip holding manifest.xml and its files) into the
 * working dir getDir("lockscreen"), replacing the theme there.
 */
public class LockScreenUtil {

    /** Unzips the package into the working dir and writes the "loaded" marker; false when it can't. */
    public static boolean applyLockscreen(Context context, InputStream is) {
        File dir = context.getDir("lockscreen", Context.MODE_PRIVATE);
        deleteContents(dir);
        if (!FileUtil.unzipFile(is, dir)) {
            return false;
        }
        try {
            FileUtil.createNewFile(new File(dir, "loaded"));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
