/*
 * Builds a JSON event with an action name and optional string parameters, then sends it through
 * the IResponse held by RemoteManager under the log-event command. An optional EventDeduper lets
 * each action through only once per deduper instance, so one deduper can suppress repeats for one
 * ad. Every failure is printed and swallowed, so logging never throws to the caller.
 */
package com.quadetia.thirdsdk.utils;

import android.text.TextUtils;

import com.thridad.control.IResponse;
import com.zk.common.thirdad.ThirdAdCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EventTracker {
    public final static String EVENT_REQUEST_NATIVE = "event_request_native";
    public final static String EVENT_NATIVE_FILL = "event_native_fill";
    public final static String EVENT_NATIVE_SHOW = "event_native_show";
    public final static String EVENT_NATIVE_CLICK = "event_native_clik";
    public final static String EVENT_NATIVE_CLOSE = "event_native_close";
    public final static String EVENT_REQUEST_NATIVE_FAIL = "event_request_native_fail";

    public final static String EVENT_REQUEST_INTERSTITIAL = "event_request_interstitial";
    public final static String EVENT_INTERSTITIAL_FILL = "event_interstitial_fill";
    public final static String EVENT_INTERSTITIAL_SHOW = "event_interstitial_show";
    public final static String EVENT_INTERSTITIAL_CLICK = "event_interstitial_clik";
    public final static String EVENT_INTERSTITIAL_CLOSE = "event_interstitial_close";
    public final static String EVENT_REQUEST_INTERSTITIAL_FAIL = "event_request_interstitial_fail";

    public final static String EVENT_REQUEST_REWARDVIDEO = "event_request_rewardvideo";
    public final static String EVENT_REWARDVIDEO_FILL = "event_rewardvideo_fill";
    public final static String EVENT_REWARDVIDEO_SHOW = "event_rewardvideo_show";
    public final static String EVENT_REWARDVIDEO_CLICK = "event_rewardvideo_clik";
    public final static String EVENT_REWARDVIDEO_CLOSE = "event_rewardvideo_close";
    public final static String EVENT_REQUEST_REWARDVIDEO_FAIL = "event_request_rewardvideo_fail";

    public final static String EVENT_REQUEST_PLAY = "event_request_play";
    public final static String EVENT_PLAY_FILL = "event_play_fill";
    public final static String EVENT_PLAY_SHOW = "event_play_show";
    public final static String EVENT_PLAY_CLICK = "event_play_clik";
    public final static String EVENT_PLAY_CLOSE = "event_play_close";
    public final static String EVENT_REQUEST_PLAY_FAIL = "event_request_play_fail";

    /**
     * Same as the three-argument form with no extra parameters.
     */
    public static void logEvent(EventDeduper d, String action) {
        logEvent(d, action, null);
    }

    public static void logEvent(EventDeduper d, String action, Map<String, String> params) {
        try {
            // A null deduper turns suppression off; otherwise a repeated action returns here
            // before any JSON is built. The action is marked seen even when no response is set and
            // nothing is sent.
            if (d != null && !EventDeduper.isFirstTime(d, action)) {
                return;
            }
            // Stays null if building the JSON throws, and that null is still passed to onResponse
            // below.
            String jsonMsg = null;
            try {
                JSONObject object = new JSONObject();
                object.put("action", action);
                // Parameters are added after action, so a parameter named action replaces it:
                // action "a" with params {action: "b"} sends action "b".
                if (params != null && !params.isEmpty()) {
                    Set<String> keys = params.keySet();
                    for (String k : keys) {
                        // Null or empty keys are skipped; their values are dropped.
                        if (!TextUtils.isEmpty(k))
                            object.put(k, params.get(k));
                    }
                }
                jsonMsg = object.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Read on every call, so events logged before a response is set are dropped, not
            // queued.
            IResponse response = com.quadetia.thirdsdk.remote.RemoteManager.getInstance().response;
            if (response != null) {
                try {
                    response.onResponse(ThirdAdCommand.THIRD_AD_DO_ZK_LOG_EVENT, jsonMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-instance record of actions already logged; isFirstTime only ever stores 1.
     */
    public static class EventDeduper {
        public Map<String, Integer> seen = new HashMap<>();

        public static boolean isFirstTime(EventDeduper d, String action) {
            Integer times = d.seen.get(action);
            // A stored 0 counts as unseen, so putting 0 into the public map re-enables that action
            // once.
            boolean first = times == null || times == 0;
            if (first) {
                d.seen.put(action, 1);
            }
            return first;
        }
    }
}
