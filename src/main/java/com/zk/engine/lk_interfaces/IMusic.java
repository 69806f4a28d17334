/*
 * Empty type; MusicImpl implements it and carries the playing flag.
 */
package com.zk.engine.lk_interfaces;

public interface IMusic {
}
