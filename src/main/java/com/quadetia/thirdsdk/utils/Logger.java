/*
 * Lazily created singleton that writes tagged messages to Android logcat under one fixed tag, only
 * while the debug flag is on.
 */
package com.quadetia.thirdsdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
    public static Logger instance;
    public static boolean debug = true;

    /**
     * Creating the instance decides debug: a marker file in the external storage root enables it,
     * its absence disables it, and any exception enables it. Before getInstance first runs, the
     * static default of true applies.
     */
    public Logger() {
        try {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            filePath += "/zklogex.show";
            File f = new File(filePath);
            if (f.exists()) {
                debug = true;
            }
            else{
                debug = false;
            }
        }catch (Throwable e){
            debug = true;
        }
    }

    /**
     * Tag "A" with message "m" gives "A:/m"; a null tag gives just the message.
     */
    public static String format(String tag, String message) {
        String fixTag = "";
        if (tag != null) {
            fixTag = tag + ":/";
        }
        return fixTag + message;
    }

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void logDebug(String tag, String message) {
        if(!debug){
            return;
        }
        Log.d("zklog", format(tag, message));
    }

    public void logError(String tag, String message) {
        if(!debug){
            return;
        }
        Log.e("zklog", format(tag, message));
    }
}
