/*
 * Reports the device's default time zone ID to observers. A receiver for the time-zone-changed
 * broadcast, registered in the constructor, pushes each new ID. subscribe hands a new observer the
 * current ID at once, and destroy unregisters the receiver.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.analytics.ContextHolder;
import app.analytics.LogUtil;
import app.analytics.ObservableProvider;
import app.analytics.SafeRunnable;

import com.flurry.sdk.o;

import java.util.TimeZone;

/**
 * TimeZoneProvider feeds information about the current time zone of the user's device.
 */
public final class TimeZoneProvider extends ObservableProvider<String> {
    public BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The ID is read from TimeZone.getDefault at delivery time, for example
            // "America/New_York", not from the intent.
            TimeZoneProvider.this.notifyObservers(TimeZone.getDefault().getID());
        }
    };

    public TimeZoneProvider() {
        super("TimeZoneProvider");
        Context context = ContextHolder.getContext();
        IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
        // Without a context no receiver is registered, so changes are never pushed and destroy has
        // none to unregister. Only the error is logged.
        if (context != null) {
            context.registerReceiver(this.timeZoneReceiver, filter);
        } else {
            LogUtil.log(Log.ERROR, "TimeZoneProvider", "Context is null when initializing.");
            this.timeZoneReceiver = null;
        }
    }

    @Override
    public final void subscribe(o<String> observer) {
        super.subscribe(observer);
        // Sends the current ID once after registering, so the subscriber starts with a value
        // before any zone change.
        this.runTask(new SafeRunnable() {
            @Override
            public final void safeRun() throws Exception {
                observer.a(TimeZone.getDefault().getID());
            }
        });
    }

    @Override
    public final void destroy() {
        super.destroy();
        // A null receiver means registration never happened, so there is nothing to unregister.
        if (this.timeZoneReceiver != null) {
            ContextHolder.getContext().unregisterReceiver(this.timeZoneReceiver);
        }
    }
}
