/*
 * Empty marker interface that declares no methods.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface GameListener {

}
