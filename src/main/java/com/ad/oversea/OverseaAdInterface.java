package com.ad.oversea;

import android.content.Context;

/**
 * An overseas ad network that fills a slot on its own.
 */
public interface OverseaAdInterface {
    void fillAd(Context context);
}
