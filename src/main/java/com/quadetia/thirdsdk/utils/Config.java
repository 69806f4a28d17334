/*
 * Intent extra keys and a hidden icon directory under external storage, computed when the
 * interface is first initialized.
 */
package com.quadetia.thirdsdk.utils;

import android.os.Environment;

public interface Config {
    String INTENT_KEY_AD_TYPE = "intent_key_ad_type";
    String INTENT_KEY_AD_KEY = "intent_key_ad_key";
    String ENTER_ICON_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.adtemp";
}
