package app.analytics;

import android.util.Log;

/**
 * A task whose failure is logged instead of reaching the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            LogUtil.log(Log.ERROR, "SafeRunnable", "task failed: " + t);
        }
    }
}
