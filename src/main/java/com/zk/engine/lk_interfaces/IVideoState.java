/*
 * Callbacks reporting video play and pause, each keyed by page ID.
 */
package com.zk.engine.lk_interfaces;

public interface IVideoState {

    /**
     * 视频播放的Callback
     */
    void onVideoPlay(String pageID);

    void onVideoPause(String pageID);
}
