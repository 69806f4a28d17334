package app.analytics;

import android.content.Context;

/**
 * The application context the analytics providers register their receivers on.
 */
public class ContextHolder {
    private static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
