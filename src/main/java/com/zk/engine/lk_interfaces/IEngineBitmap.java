/*
 * Wraps an Android Bitmap with its width, height and a recycle call.
 */
package com.zk.engine.lk_interfaces;

import android.graphics.Bitmap;

public interface IEngineBitmap {

    int getWidth();

    int getHeight();

    Bitmap getBitmap();

    void recycle();
}
