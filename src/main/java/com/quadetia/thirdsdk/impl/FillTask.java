/*
 * Runnable that passes the target's own data field to its fill method and prints any Throwable
 * instead of rethrowing.
 */
package com.quadetia.thirdsdk.impl;

public class FillTask implements Runnable {

    public final AdFiller target;

    public FillTask(AdFiller target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            target.fill(target.data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
