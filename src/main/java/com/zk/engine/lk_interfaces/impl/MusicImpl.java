package com.zk.engine.lk_interfaces.impl;

import com.zk.engine.lk_interfaces.IMusic;
import com.zk.engine.lk_sdk.EngineContext;

public class MusicImpl implements IMusic {

    /**
     * The constructor ignores its context; the class holds no state.
     */
    public MusicImpl(EngineContext context) {
    }
}
