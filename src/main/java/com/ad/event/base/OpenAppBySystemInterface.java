/*
 * A single-method interface whose implementers receive the Intent to open.
 */
package com.ad.event.base;

import android.content.Intent;

public interface OpenAppBySystemInterface {
    void openBySystem(Intent intent);
}
