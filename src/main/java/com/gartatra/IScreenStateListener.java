/*
 * Callback type with four no-argument notifications for lock changes and screen power changes.
 */
package com.gartatra;

public abstract interface IScreenStateListener
{
  public abstract void onLocked();

  public abstract void onUnlocked();

  public abstract void onScreenOn();

  public abstract void onScreenOff();
}
