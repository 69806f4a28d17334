package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry Analytics agent (com.flurry.android.FlurryAgent), only the calls
 * FlurryHelper makes. Not an analytics client: events are written to the Android log once the
 * agent is built, and dropped before that.
 */
public final class FlurryAgent {
	static String sApiKey;

	public static void logEvent(String eventId, Map<String, String> parameters) {
		if (sApiKey == null) return;
		Log.d("FlurryAgent", eventId + " " + parameters);
	}

	public static class Builder {
		public void build(Context context, String apiKey) {
			if (context == null || apiKey == null) throw new IllegalArgumentException("context and apiKey required");
			sApiKey = apiKey;
		}
	}
}
