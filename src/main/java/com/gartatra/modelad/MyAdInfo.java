/*
 * AdInfo that also reads service, channel, app identity, size and ad-type fields from JSON, after
 * the base fields.
 */
package com.gartatra.modelad;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAdInfo extends AdInfo
{
  public String service;
  public String channel_id;
  public String app_name;
  public String package_name;
  public String app_version;
  public int sw;
  public int sh;
  public int ad_type;

  public MyAdInfo(String type)
  {
    super(type);
  }

  /**
   * Writes nothing, since the base writeToJSON is empty.
   */
  @Override
  public void writeToJSON(JSONObject json) throws JSONException {
    super.writeToJSON(json);
  }

  @Override
  public void readFromJSON(JSONObject json) throws JSONException {
    // The base readFromJSON catches its own errors, so a missing appid does not stop these fields
    // from being read.
    try {
      super.readFromJSON(json);
      // service, sw, sh and ad_type are required: a missing one throws, the throw is swallowed,
      // and every field after it stays unset.
      this.service = json.getString("service");
      // Optional keys keep their previous value when absent.
      if (json.has("channel_id")) {
        this.channel_id = json.getString("channel_id");
      }

      if (json.has("app_name")) {
        this.app_name = json.getString("app_name");
      }

      if (json.has("package_name")) {
        this.package_name = json.getString("package_name");
      }

      if (json.has("app_version")) {
        this.app_version = json.getString("app_version");
      }

      this.sw = json.getInt("sw");
      this.sh = json.getInt("sh");
      this.ad_type = json.getInt("ad_type");
    } catch (Throwable e) {
    }
  }
}
