/*
 * postLog and every retry run on the same single daemon thread, so sends never overlap and the
 * thread doesn't keep the process alive. The retry count lives on the log object itself, so it
 * follows that log across its scheduled attempts.
 */
package com.gartatra.report.stats;

import com.ad.event.runtimelog.EventReporter;
import com.gartatra.uiprocess.runtimelog.UIProcessRealTimeLog;
import com.zk.lk_common.LogEx;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Posts UI-process logs to the same collector as EventReporter, on one background thread. A failed
 * post is tried again after RETRY_DELAY_MS, up to MAX_RETRY times; each retry counts in mRetryCnt.
 * Callers drop their logs until init() has been called.
 */
public class UIProcessLogReporter {
    public static final int MAX_RETRY = 3;
    public static final long RETRY_DELAY_MS = 60 * 1000L;

    private static UIProcessLogReporter sInstance;
    /**
     * volatile, so a flag set by init on one thread is seen at once by callers on other threads.
     */
    static volatile boolean sInit;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ui_process_log");
            t.setDaemon(true);
            return t;
        }
    });

    public static void init() {
        getInstance();
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static synchronized UIProcessLogReporter getInstance() {
        if (sInstance == null) {
            sInstance = new UIProcessLogReporter();
        }
        return sInstance;
    }

    public void postLog(final UIProcessRealTimeLog log) {
        // The caller returns at once; the send happens on the executor thread.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send(log);
            }
        });
    }

    private void send(final UIProcessRealTimeLog log) {
        try {
            EventReporter.send(log.toString());
        } catch (Throwable e) {
            // With MAX_RETRY 3 a log gets at most four attempts: the first, then retries about 1,
            // 2 and 3 minutes later (60 s each, plus send time).
            if (log.mRetryCnt < MAX_RETRY) {
                log.mRetryCnt++;
                mExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        send(log);
                    }
                }, RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
            } else {
                // Reached after the fourth failure; the log is then lost.
                LogEx.getInstance().w("UIProcessLogReporter", "log dropped: " + log.mEventId + " " + e);
            }
        }
    }
}
