package com.quadetia.thirdsdk.impl;

/**
 * Base of what a FillTask runs: it calls fill with this object's own data.
 */
public abstract class AdFiller {
    public Object data;

    public abstract void fill(Object data);
}
