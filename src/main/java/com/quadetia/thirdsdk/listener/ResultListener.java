/*
 * Base listener whose two methods throw a NullPointerException unless overridden.
 */
package com.quadetia.thirdsdk.listener;

/**
 * 基类方法不可直接调用，需由子类覆写
 */
public class ResultListener {
    public void onCode(int code){
        throw null;
    }

    public void onMessage(String message){
        throw null;
    }
}
