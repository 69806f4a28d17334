package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.BroadcastCallback;

/**
 * A broadcast receiver that notifies a delegate object when a broadcast arrives.
 */
public final class CallbackReceiver extends BroadcastReceiver {
    public final BroadcastCallback callback;

    public CallbackReceiver(BroadcastCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not passed on; the callback receives null regardless of what arrived.
        BroadcastCallback.onBroadcast(this.callback, null);
    }
}
