package com.quadetia.appmain.util;

import android.content.Intent;

/**
 * Turns an intent the theme wants started into the string handed to the host
 * (MSG_F2W_START_ACTIVITY); the host rebuilds it with Intent.parseUri(s, 0).
 */
public class IntentConverter {

    /** The intent's URI form, or null when there is no intent. */
    public static String convert(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.toUri(0);
    }
}
