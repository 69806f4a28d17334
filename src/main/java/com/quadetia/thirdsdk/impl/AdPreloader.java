package com.quadetia.thirdsdk.impl;

/**
 * Base of what a PreloadTask runs: it calls preload with this object's own data.
 */
public abstract class AdPreloader {
    public Object data;

    public abstract void preload(Object data);
}
