package com.quadetia.thirdsdk.impl;

/**
 * Base of what a RequestTask runs: it calls request with this object's own data.
 */
public abstract class AdRequester {
    public Object data;

    public abstract void request(Object data);
}
