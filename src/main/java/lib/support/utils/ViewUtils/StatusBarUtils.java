package lib.support.utils.ViewUtils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Makes the status bar translucent over the activity's content (or opaque again).
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
