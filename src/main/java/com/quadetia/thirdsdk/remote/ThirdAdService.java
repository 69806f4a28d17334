/*
 * Bound service whose onCreate sets up SdkManager with the application context and creates one
 * RequestReceiver, which onBind then hands out as the binder for every client.
 */
package com.quadetia.thirdsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quadetia.thirdsdk.SdkManager;

/**
 * The third-party ad service ThirdAdClient binds; it answers through a RequestReceiver.
 */
public class ThirdAdService extends Service {
    public RequestReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance().init(getApplicationContext());
        mReceiver = new RequestReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mReceiver;
    }
}
