/*
 * Predefined failures with codes 1, 2 and 3. Each constant is one shared instance, so a position
 * key set on it is seen by every holder.
 */
package com.ad.ads.magadsdk;

public class AdErrorImpl extends AdErrorBase {
    public static final AdErrorImpl SERVER_ERROR = new AdErrorImpl(1, "server error");
    public static final AdErrorImpl NO_FILL = new AdErrorImpl(2, "no fill");
    public static final AdErrorImpl INTERNAL_ERROR = new AdErrorImpl(3, "internal error");

    public AdErrorImpl(int code, String message) {
        super(code, message);
    }
}
