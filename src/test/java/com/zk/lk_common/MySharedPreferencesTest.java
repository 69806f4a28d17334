/*
 * Robolectric tests of MySharedPreferences, a file-backed store opened per directory and name, and
 * of HandlerThreadPool. They check that values survive a reload from disk, that edits read back
 * before any write, that each directory gets its own store, that an empty load returns quickly,
 * and that the pool hands out threads with running loopers.
 */
package com.zk.lk_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File-backed preferences and the handler thread pool. */
@RunWith(RobolectricTestRunner.class)
public class MySharedPreferencesTest {

    @Test
    public void valuesSurviveAReloadFromTheFile() throws Exception {
        String dir = Files.createTempDirectory("sp").toString();
        MySharedPreferences sp = MySharedPreferences.getSharedPreferences(dir, "values");
        sp.getEntrySet();
        sp.edit().putString("name", "blue").putInt("count", 7).putBoolean("on", true).commit();
        File file = new File(dir, "values");
        // The file appears only after commit, so the test polls up to 100 × 20 ms = 2 s for it,
        // then waits 50 ms more in case it appeared before the write had ended.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);

        // Built directly rather than through getSharedPreferences, so it shares nothing with the
        // first instance and its values can come only from the file.
        MySharedPreferences reloaded = new MySharedPreferences(dir, "values");
        assertEquals(3, reloaded.getEntrySet().size());
        assertEquals("blue", reloaded.getString("name", null));
        assertEquals(7, reloaded.getInt("count", 0));
        assertTrue(reloaded.getBoolean("on", false));
    }

    @Test
    public void removedClearedOrNullValuesReadBackAsAbsentBeforeTheWrite() throws Exception {
        String dir = Files.createTempDirectory("sp").toString();
        // The raw file holds each entry as key<:>value followed by <gg>, three entries here.
        Files.write(new File(dir, "gone").toPath(), "a<:>1<gg>b<:>2<gg>c<:>3<gg>".getBytes("utf-8"));
        MySharedPreferences sp = new MySharedPreferences(dir, "gone");
        assertEquals(3, sp.getEntrySet().size());
        // These edits are never committed, yet reads already see the removal, the null value and
        // the clear.
        sp.edit().remove("a").putString("b", null);
        assertNull(sp.getString("a", null));
        assertNull(sp.getString("b", null));
        sp.edit().clear();
        assertNull(sp.getString("c", null));
    }

    @Test
    public void sameNameInAnotherDirIsAnotherStoreAndEmptyLoadDoesNotWait() throws Exception {
        String dirA = Files.createTempDirectory("a").toString();
        String dirB = Files.createTempDirectory("b").toString();
        MySharedPreferences a = MySharedPreferences.getSharedPreferences(dirA, "same");
        MySharedPreferences b = MySharedPreferences.getSharedPreferences(dirB, "same");
        assertNotSame(a, b);
        long start = System.currentTimeMillis();
        assertTrue(b.getEntrySet().isEmpty());
        // A store with no file must answer with an empty set without waiting out a load, here
        // within 5 s.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void poolHandsOutRunningThreadsLeastUsedFirst() throws Exception {
        HandlerThreadPool pool = new HandlerThreadPool();
        Set<HandlerThread> seen = new HashSet<HandlerThread>();
        // Three acquisitions on a fresh pool give three distinct threads; the fourth must still be
        // started, since a Handler on its looper runs a posted task within 5 s.
        for (int i = 0; i < 3; i++) {
            seen.add(pool.acquireThread());
        }
        assertEquals(3, seen.size());
        HandlerThread thread = pool.acquireThread();
        assertNotNull(thread.getLooper());
        CountDownLatch ran = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
