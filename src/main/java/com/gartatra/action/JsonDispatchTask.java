/*
 * Runnable that serializes a JSON object to a string when it runs and hands it to a JsonCallback's
 * dispatch method.
 */
package com.gartatra.action;

import org.json.JSONObject;

public class JsonDispatchTask
  implements Runnable
{
  public final JsonCallback dispatcher;
  public final JSONObject json;

  public JsonDispatchTask(JsonCallback dispatcher, JSONObject json)
  {
    this.dispatcher = dispatcher;
    this.json = json;
  }

  @Override
  public void run() {
    this.dispatcher.dispatch(this.json.toString());
  }
}
