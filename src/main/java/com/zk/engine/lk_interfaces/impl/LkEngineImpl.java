package com.zk.engine.lk_interfaces.impl;

import com.zk.engine.lk_view.ThemeView;
import android.content.Context;

import com.zk.engine.lk_interfaces.ICallAndMms;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.ThemeParser;

/**
 * One theme engine. The host sets core.control, core.unlockListener and core.errorListener,
 * calls parser.parse(dir, callback) for the root view, then parser.resume() / parser.pause()
 * while it shows, and release() at the end. Host data arrives as the variables
 * call_missed_count and sms_unread_count.
 */
public class LkEngineImpl implements ICallAndMms {

    public EngineContext core;
    public ThemeParser parser;

    public LkEngineImpl(Context context, int mode) {
        core = new EngineContext(context);
        parser = new ThemeParser(core);
        ThemeView root = new ThemeView(core);
        root.engine = this;
        core.rootView = root;
    }

    /**
     * Brings the clock up to date and redraws the theme.
     */
    public void refresh() {
        core.clock.applyProgress(0);
        for (int i = 0; i < core.rootView.getChildCount(); i++) {
            core.rootView.getChildAt(i).postInvalidate();
        }
    }

    /**
     * Before the theme plays again.
     */
    public void refreshDataOnResume() {
        refresh();
    }

    /**
     * Stops the animation tick for good.
     */
    public void release() {
        core.released = true;
        core.animationManager.pauseAll();
    }

    @Override
    public void setMissedCall(int call) {
        core.variables.setValue("call_missed_count", String.valueOf(call));
    }

    @Override
    public void setUnreadMms(int mms) {
        core.variables.setValue("sms_unread_count", String.valueOf(mms));
    }
}
