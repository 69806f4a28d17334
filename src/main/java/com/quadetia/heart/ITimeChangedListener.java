/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package com.quadetia.heart;

public interface ITimeChangedListener {
}
