package app.analytics;

import android.util.Log;

public class LogUtil {
    /** priority is an android.util.Log level, e.g. 6 = Log.ERROR. */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
