package com.ad.event.runtimelog;

import com.zk.common.config.AppConfig;
import com.zk.lk_common.CryptoUtil;
import com.zk.lk_common.EasyHttp;
import com.zk.lk_common.LogEx;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * Sends real-time records to the log collector at {@link AppConfig#getServer()} + {@link #PATH}:
 * one envelope {level, eid, ecnt, etime} a record, encrypted with CryptoUtil, posted on one
 * background thread in call order. A failed post is dropped.
 */
public class EventReporter {
    public static final String PATH = "/log/collect";

    private static EventReporter sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "event_reporter");
            t.setDaemon(true);
            return t;
        }
    });

    public static synchronized EventReporter getInstance() {
        if (sInstance == null) {
            sInstance = new EventReporter();
        }
        return sInstance;
    }

    public void report(int level, String eventId, String content) {
        final String record;
        try {
            JSONObject json = new JSONObject();
            json.put("level", level);
            json.put("eid", eventId);
            json.put("ecnt", content);
            json.put("etime", System.currentTimeMillis());
            record = json.toString();
        } catch (Exception e) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    send(record);
                } catch (Throwable e) {
                    LogEx.getInstance().w("EventReporter", "report dropped: " + e);
                }
            }
        });
    }

    /** Posts one record (JSON text) to the collector on the calling thread; throws when it fails. */
    public static void send(String record) throws Exception {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/plain; charset=utf-8");
        headers.put("Content-Encrypt", "AES");
        byte[] body = CryptoUtil.encode(record).getBytes("UTF-8");
        EasyHttp.post(AppConfig.getServer() + PATH, new ByteArrayInputStream(body), null, headers);
    }
}
