package com.zk.ui.sdcard.helper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Small data files kept in a folder of the app (the app's files dir when dir is null).
 */
public class SdcardFileHelper {

    private static File getFile(Context context, String dir, String name) {
        return new File(dir != null ? new File(dir) : context.getFilesDir(), name);
    }

    /** The file's bytes, or null when it is missing or can't be read. */
    public static byte[] readFromFile(Context context, String dir, String name) {
        try {
            return Files.readAllBytes(getFile(context, dir, name).toPath());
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
