/*
 * Synchronized registry from variable name to VariableValue. getValue, setValue and addListener
 * create an entry the first time a name is used, while get returns null for unknown names.
 */
package com.zk.engine.lk_variable;

import com.zk.engine.lk_sdk.EngineContext;

import java.util.HashMap;

public class VariableStore {

    public EngineContext engine;
    /**
     * Keyed by VariableValue.name and guarded by this store's monitor in each method here.
     */
    public HashMap<String, VariableValue> variables = new HashMap<>();

    public VariableStore(EngineContext engine) {
        this.engine = engine;
    }

    public synchronized void clear() {
        this.variables.clear();
    }

    public synchronized VariableValue get(String name) {
        return this.variables.get(name);
    }

    /**
     * First registration wins: a later value with an existing name is ignored rather than
     * replacing the first.
     */
    public synchronized void put(VariableValue value) {
        if(this.variables.get(value.name) == null) this.variables.put(value.name, value);
    }

    public synchronized void addListener(String varName, VariableChangeListener listener) {
        VariableValue value = this.variables.get(varName);
        if(value == null) {
            value = new VariableValue(engine, varName);
            // Java monitors are reentrant, so this nested synchronized call does not block.
            this.put(value);
        }
        // contains uses equals, so an equal listener is not added twice.
        if(!value.listeners.contains(listener)) value.listeners.add(listener);
    }

    public synchronized String getValue(String varName) {
        VariableValue value = this.variables.get(varName);
        if(value == null) {
            value = new VariableValue(engine, varName);
            this.put(value);
        }
        return value.value;
    }

    public synchronized void setValue(String varName, String varValue) {
        VariableValue value = this.variables.get(varName);
        if(value == null) {
            value = new VariableValue(engine, varName);
            this.put(value);
        }
        value.setValue(varValue);
    }
}
