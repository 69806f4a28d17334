/*
 * Reports the device's language and country to observers. The constructor registers for the system
 * locale-changed broadcast, and each broadcast pushes a fresh LocaleInfo through notifyObservers.
 * Each new subscriber is handed the current value right after it subscribes, so it does not have
 * to wait for a change. destroy undoes the broadcast registration.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.analytics.ContextHolder;
import app.analytics.LocaleInfo;
import app.analytics.LogUtil;
import app.analytics.ObservableProvider;
import app.analytics.SafeRunnable;

import com.flurry.sdk.o;

import java.util.Locale;

/**
 * LocaleProvider feeds information about the current locale of the user's device.
 */
public final class LocaleProvider extends ObservableProvider<LocaleInfo> {
    /**
     * Reads Locale.getDefault when the broadcast arrives rather than reading intent extras. The
     * field is set to null when no context exists, and destroy checks for that.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LocaleProvider.this.notifyObservers(LocaleProvider.getCurrentLocale());
        }
    };

    /**
     * Joins language and country with an underscore, so "en" and "US" give "en_US", and an empty
     * country gives "en_".
     */
    public static String getLocaleString() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public LocaleProvider() {
        super("LocaleProvider");
        Context context = ContextHolder.getContext();
        IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
        // Without a context no receiver is registered, so locale changes are never pushed and
        // destroy has none to unregister.
        if (context != null) {
            context.registerReceiver(this.localeReceiver, filter);
        } else {
            LogUtil.log(Log.ERROR, "LocaleProvider", "Context is null when initializing.");
            this.localeReceiver = null;
        }
    }

    @Override
    public final void subscribe(o<LocaleInfo> observer) {
        super.subscribe(observer);
        // Delivers the current locale once, right after registration, through the provider's task
        // runner.
        this.runTask(new SafeRunnable() {
            @Override
            public final void safeRun() throws Exception {
                observer.a(LocaleProvider.getCurrentLocale());
            }
        });
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Null here means the constructor registered nothing, so unregistering is skipped.
        if (this.localeReceiver != null) {
            ContextHolder.getContext().unregisterReceiver(this.localeReceiver);
        }
    }

    /**
     * Builds a new LocaleInfo on each call, from the default locale at that moment.
     */
    public static LocaleInfo getCurrentLocale() {
        return new LocaleInfo(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }
}
