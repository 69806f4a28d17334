/*
 * Mirrors the four Activity start, stop, resume and pause lifecycle callbacks.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface StateChangeListener {

    // Activity生命周期方法
    void onStart();
    void onStop();
    void onResume();
    void onPause();

}
