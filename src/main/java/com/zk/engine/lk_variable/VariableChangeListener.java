/*
 * Callback passed a variable's name and its new string value.
 */
package com.zk.engine.lk_variable;

public interface VariableChangeListener {
    void onVariableChange(String varName, String varValue);
}
