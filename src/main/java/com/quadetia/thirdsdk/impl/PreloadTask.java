/*
 * Runnable that passes the target's own data field to its preload method and prints any Throwable
 * instead of rethrowing.
 */
package com.quadetia.thirdsdk.impl;

public class PreloadTask implements Runnable {

    public final AdPreloader target;

    public PreloadTask(AdPreloader target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            target.preload(target.data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
