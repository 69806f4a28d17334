/*
 * Callback told that online music for a page ID is destroyed.
 */
package com.zk.engine.lk_interfaces;

public interface IOnlineMusicState {

    void onMusicDestroy(String pageID);
}
