/*
 * Returns a fresh random (version 4) UUID as its 36-character dashed string.
 */
package com.quadetia.thirdsdk.utils;

import java.util.UUID;

public class IdUtils {
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
