package com.quadetia.flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.quadetia.thirdsdk.SdkManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlurryHelper {

    public static void init(Context context) {
        new FlurryAgent.Builder().build(context, SdkManager.FLURRY_APIKEY);
    }

    /**
     * The event is JSON like EventTracker's: "action" names it, the other keys are its parameters.
     */
    public static void logEvent(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!"action".equals(k)) params.put(k, o.optString(k));
        }
        FlurryAgent.logEvent(o.optString("action"), params);
    }
}
