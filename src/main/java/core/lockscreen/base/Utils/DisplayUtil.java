/*
 * UI-thread dispatch plus dp and screen-size readings taken from the context's display metrics.
 */
package core.lockscreen.base.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DisplayUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // From any other thread it is queued on the main looper and runs later.
            mainHandler.post(runnable);
        }
    }

    public static float dpToPx(Context context, int dp) {
        // This is not rounded: 8 dp at density 2.75 gives 22.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
