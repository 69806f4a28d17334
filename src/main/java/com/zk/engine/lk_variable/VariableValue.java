package com.zk.engine.lk_variable;

import com.zk.engine.lk_sdk.EngineContext;

import java.util.ArrayList;

/**
 * One named theme variable. The value is a string (null until first set); listeners hear of
 * every change.
 */
public class VariableValue {

    public EngineContext engine;
    public String name;
    public String value;
    public ArrayList<VariableChangeListener> listeners = new ArrayList<>();

    public VariableValue(EngineContext engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    /**
     * Stores the value and tells the listeners, unless it equals the current one.
     */
    public void setValue(String value) {
        if (value == null ? this.value == null : value.equals(this.value))
            return;
        this.value = value;
        // A copy, since a listener may register further listeners while being told.
        for (VariableChangeListener listener : new ArrayList<>(listeners)) {
            listener.onVariableChange(name, value);
        }
    }
}
