package app.common;

import android.content.Context;

/**
 * Whether to ask before loading wallpapers over mobile data (asked until the user accepts).
 */
public class MobileDataPrefs {
    public static final String PREFS = "funit_prefs";
    public static final String KEY = "mobile_data_prompt";

    public static boolean isMobileDataPrompt(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setMobileDataPrompt(Context context, boolean prompt) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, prompt).apply();
    }
}
