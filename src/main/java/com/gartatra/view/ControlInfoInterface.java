/*
 * Contract for control information: updating it from a control id and a string, and querying and
 * acting on the display of native and big entrances, each keyed by a long zypId.
 */
package com.gartatra.view;

public abstract interface ControlInfoInterface {
    public abstract void updateControlInfo(String controlId,String dex);
    public abstract boolean canShowNativeEntrance(long zypId);
    public abstract boolean canShowBigEntrance(long zypId);
    public abstract void actionShowNativeEntrance(long zypId);
    public abstract void actionShowBigEntrance(long zypId);
}
