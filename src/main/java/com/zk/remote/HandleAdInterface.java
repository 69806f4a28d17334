/*
 * Declares an empty interface, so implementing classes need to provide no methods.
 */
package com.zk.remote;

public interface HandleAdInterface {
}
