package com.zk.ui.sdcard.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small data files kept in a folder of the app (the app's files dir when dir is null).
 */
public class SdcardFileHelper {

    private static File getFile(Context context, String dir, String name) {
        return new File(dir != null ? new File(dir) : context.getFilesDir(), name);
    }

    /** The file's bytes, or null when it is missing or can't be read. */
    public static byte[] readFromFile(Context context, String dir, String name) {
        File file = getFile(context, dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces the file's content; false on any error. */
    public static boolean writeToFile(Context context, String dir, String name, byte[] data) {
        File file = getFile(context, dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
