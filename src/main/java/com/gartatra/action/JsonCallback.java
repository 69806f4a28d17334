/*
 * Single-method callback that receives a JSON string through dispatch.
 */
package com.gartatra.action;

public abstract interface JsonCallback
{
  public abstract void dispatch(String json);
}
