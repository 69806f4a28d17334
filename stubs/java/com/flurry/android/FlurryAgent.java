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
	static boolean sLogEnabled;

	public static void logEvent(String eventId, Map<String, String> parameters) {
		if (sApiKey == null) return;
		if (sLogEnabled) Log.d("FlurryAgent", eventId + " " + parameters);
	}

	public static class Builder {
		private boolean logEnabled;

		public Builder withLogEnabled(boolean enabled) {
			logEnabled = enabled;
			return this;
		}

		public void build(Context context, String apiKey) {
			if (context == null || apiKey == null) throw new IllegalArgumentException("context and apiKey required");
			sLogEnabled = logEnabled;
			sApiKey = apiKey;
		}
	}
}
