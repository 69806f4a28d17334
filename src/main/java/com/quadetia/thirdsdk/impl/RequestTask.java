/*
 * Runnable that passes the target's own data field to its request method and prints any Throwable
 * instead of rethrowing.
 */
package com.quadetia.thirdsdk.impl;

public class RequestTask implements Runnable{

    public final AdRequester target;

    public RequestTask(AdRequester target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            target.request(target.data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
