/*
 * Interface for reporting battery state and level to an implementation. The state is one of four
 * integer constants.
 */
package com.zk.engine.lk_interfaces;

public interface IBattery {

    /**
     * 正常状态
     */
    static final int Normal_state = 0;
    /**
     * 正在充电
     */
    static final int Charging_state = 1;
    /**
     * 电量低
     */
    static final int BatteryLow_state = 2;
    /**
     * 电量充满
     */
    static final int BatteryFull_state = 3;

    /**
     * Indexed by the state constants: Normal_state 0 maps to "Normal" and BatteryFull_state 3 maps
     * to "BatteryFull", so the order must match.
     */
    static final String[] BATTERY_STATE = {"Normal", "Charging", "BatteryLow", "BatteryFull"};


    /**
     * 设置充电状态<br>
     * 可取值Normal_state、Charging_state、BatteryLow_state、BatteryFull_state
     */
    void setBatteryState(int state);

    void setBatteryLevel(int level);
}
