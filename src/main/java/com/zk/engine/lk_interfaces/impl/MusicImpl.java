package com.zk.engine.lk_interfaces.impl;

import com.zk.engine.lk_interfaces.IMusic;
import com.zk.engine.lk_sdk.EngineContext;

public class MusicImpl implements IMusic {

    // whether music plays: music buttons set it, and the host may
    public boolean isPlaying;

    /**
     * The constructor ignores its context.
     */
    public MusicImpl(EngineContext context) {
    }
}
