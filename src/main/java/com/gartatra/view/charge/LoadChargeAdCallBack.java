/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.gartatra.view.charge;

public interface LoadChargeAdCallBack {
}
