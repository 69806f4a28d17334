package com.zk.engine.lk_interfaces.impl;

import com.zk.engine.lk_view.ThemeView;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zk.engine.lk_interfaces.IBattery;
import com.zk.engine.lk_interfaces.ICallAndMms;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.ThemeParser;

/**
 * One theme engine. The host sets core.control, core.unlockListener and core.errorListener,
 * calls parser.parse(dir, callback) for the root view, then parser.resume() / parser.pause()
 * while it shows, and release() at the end. Host data arrives as the variables
 * call_missed_count, sms_unread_count, battery_level and battery_state.
 */
public class LkEngineImpl implements ICallAndMms, IBattery {

    public Context context;
    public int mode;
    public EngineContext core;
    public ThemeParser parser;

    public LkEngineImpl(Context context, int mode) {
        this.context = context;
        this.mode = mode;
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
        if (core.rootView != null) {
            for (int i = 0; i < core.rootView.getChildCount(); i++) {
                core.rootView.getChildAt(i).postInvalidate();
            }
        }
    }

    /**
     * Before the theme plays again: the battery from the last battery broadcast, then refresh().
     */
    public void refreshDataOnResume() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            setBatteryLevel(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            setBatteryState(status == BatteryManager.BATTERY_STATUS_FULL ? BatteryFull_state
                    : status == BatteryManager.BATTERY_STATUS_CHARGING ? Charging_state
                    : battery.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ? BatteryLow_state : Normal_state);
        }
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

    @Override
    public void setBatteryState(int state) {
        core.variables.setValue("battery_state", BATTERY_STATE[state]);
    }

    @Override
    public void setBatteryLevel(int level) {
        core.variables.setValue("battery_level", String.valueOf(level));
    }
}
