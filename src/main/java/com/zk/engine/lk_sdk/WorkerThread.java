/*
 * Runs the supplied Runnable on its own thread when the thread is started.
 */
package com.zk.engine.lk_sdk;

public class WorkerThread extends Thread {

    public final Runnable task;

    public WorkerThread(EngineContext context, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
