/*
 * Robolectric tests for the analytics helpers. One test checks that the locale and time-zone
 * providers push the current value and then the value after a change broadcast. Another checks
 * that the policy module tells its listeners about an event before passing it on, and that flush
 * reaches them. A last test checks that a registered CallbackReceiver calls its callback. Each
 * test restores the default locale and time zone it changes.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.analytics.BroadcastCallback;
import app.analytics.ContextHolder;
import app.analytics.LocaleInfo;

import com.flurry.sdk.fm;
import com.flurry.sdk.fy;
import com.flurry.sdk.jq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import policy.PolicyModule;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsInternalsTest {
    Application app;
    Locale oldLocale;
    TimeZone oldZone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shared context is set to the test application before each test runs.
        ContextHolder.setContext(app);
        // The defaults are saved here because the tests replace them; tearDown puts them back.
        oldLocale = Locale.getDefault();
        oldZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(oldLocale);
        TimeZone.setDefault(oldZone);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // goes on to assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // current locale at once, the new one after LOCALE_CHANGED, nothing after destroy
    @Test
    public void localeProviderPushesCurrentAndChangedLocale() throws Exception {
        Locale.setDefault(Locale.US);
        LocaleProvider provider = new LocaleProvider();
        BlockingQueue<LocaleInfo> got = new LinkedBlockingQueue<>();
        provider.subscribe(got::add);
        // The current locale must arrive on subscribe; poll waits up to 5 seconds and gives null
        // on timeout.
        LocaleInfo current = got.poll(5, TimeUnit.SECONDS);
        assertEquals("en", current.language);
        assertEquals("US", current.country);

        Locale.setDefault(Locale.FRANCE);
        broadcast(Intent.ACTION_LOCALE_CHANGED);
        LocaleInfo changed = got.poll(5, TimeUnit.SECONDS);
        assertEquals("fr", changed.language);
        assertEquals("FR", changed.country);

        provider.destroy();
        broadcast(Intent.ACTION_LOCALE_CHANGED);
        // After destroy, no value may arrive within 300 ms of a new change broadcast.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }

    // the same for the time zone
    @Test
    public void timeZoneProviderPushesCurrentAndChangedZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        TimeZoneProvider provider = new TimeZoneProvider();
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        provider.subscribe(got::add);
        // The subscriber must receive the zone set just before, as its id string.
        assertEquals("Europe/Paris", got.poll(5, TimeUnit.SECONDS));

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        broadcast(Intent.ACTION_TIMEZONE_CHANGED);
        assertEquals("Asia/Tokyo", got.poll(5, TimeUnit.SECONDS));
        provider.destroy();
    }

    // listeners see the event before it is passed on; processEvent queues; flush reaches listeners
    @Test
    public void policyModuleTellsListenersBeforePassingOn() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        BlockingQueue<jq> passedOn = new LinkedBlockingQueue<>();
        // The lambda acts as the next pipeline stage: it records "sent" and returns SENT.
        PolicyModule module = new PolicyModule(event -> {
            order.add("sent");
            passedOn.add(event);
            return fm.a_2.SENT;
        });
        module.listeners.add(new fy() {
            public void a(jq event) {
                order.add("listener");
            }

            public void a() {
                order.add("flush");
            }
        });

        jq first = new jq();
        // The first event goes through handleEvent and must reach the next stage.
        module.handleEvent(first);
        assertSame(first, passedOn.poll(5, TimeUnit.SECONDS));

        jq second = new jq();
        // processEvent must return QUEUED at once, with the event passed on later on the module's
        // thread.
        assertEquals(fm.a_2.QUEUED, module.processEvent(second));
        assertSame(second, passedOn.poll(5, TimeUnit.SECONDS));

        module.flush();
        // Both events show "listener" before "sent", and the flush call comes last.
        assertEquals(Arrays.asList("listener", "sent", "listener", "sent", "flush"), order);
    }

    // a registered CallbackReceiver calls its callback on the broadcast
    @Test
    public void callbackReceiverCallsItsCallback() {
        List<Intent> calls = new CopyOnWriteArrayList<>();
        app.registerReceiver(new CallbackReceiver(new BroadcastCallback() {
            @Override
            protected void onReceive(Intent intent) {
                calls.add(intent);
            }
        }), new IntentFilter("app.device.TEST"));
        broadcast("app.device.TEST");
        // Exactly one call is expected for one broadcast.
        assertEquals(1, calls.size());
    }
}
