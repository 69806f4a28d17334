package com.quadetia.appmain.util;

import android.content.Context;

import com.zk.lk_common.FileUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Installs a lock-screen theme package (a zip holding manifest.xml and its files) into the
 * working dir getDir("lockscreen"), replacing the theme there once it has unzipped.
 */
public class LockScreenUtil {

    /**
     * Unzips the package aside (getDir("lockscreen_tmp")), moves it into the working dir and writes
     * the "loaded" marker; false, the installed theme kept, when it can't be unzipped.
     */
    public static boolean applyLockscreen(Context context, InputStream is) {
        File dir = context.getDir("lockscreen", Context.MODE_PRIVATE);
        File tmp = context.getDir("lockscreen_tmp", Context.MODE_PRIVATE);
        deleteContents(tmp);
        if (!FileUtil.unzipFile(is, tmp)) {
            deleteContents(tmp);
            return false;
        }
        deleteContents(dir);
        for (File f : tmp.listFiles()) {
            f.renameTo(new File(dir, f.getName()));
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
