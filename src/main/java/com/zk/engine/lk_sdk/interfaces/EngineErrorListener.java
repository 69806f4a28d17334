/*
 * Callback reporting a failed view parse by its integer view code.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface EngineErrorListener {

    // 界面解析失败
    public void parseViewFail(int viewCode);

}
