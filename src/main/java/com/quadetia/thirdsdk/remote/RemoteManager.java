package com.quadetia.thirdsdk.remote;

import com.thridad.control.IResponse;

/**
 * Lazily created singleton holding the IResponse that EventTracker uses to send logged events to
 * the remote side.
 */
public class RemoteManager {
    public static RemoteManager instance;

    public static RemoteManager getInstance() {
        if (instance == null) instance = new RemoteManager();
        return instance;
    }

    public IResponse response;
}
