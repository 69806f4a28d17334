/*
 * Single callback signalling that parsing has finished.
 */
package com.zk.engine.lk_interfaces;

public interface IParseCallBack {
    /**
     * 解析完成
     */
    void onParseEnd();
}
