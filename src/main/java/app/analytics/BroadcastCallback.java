package app.analytics;

import android.content.Intent;

/**
 * What a CallbackReceiver calls when its broadcast arrives.
 */
public abstract class BroadcastCallback {
    protected abstract void onReceive(Intent intent);

    public static void onBroadcast(BroadcastCallback callback, Intent intent) {
        callback.onReceive(intent);
    }
}
